package com.iflytek.lab.handler;

import com.iflytek.lab.util.FileUtils;

import java.io.Closeable;

/**
 * Wraps a Closeable given at construction. The first cancel() closes it through FileUtils and
 * drops the reference, so later calls are no-ops.
 */
public class CloseHandler implements CallHandler {

	private Closeable call;
	public CloseHandler(Closeable call) {
		this.call = call;
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			if (this.call != null) {
				FileUtils.closeObj(call);
				call = null;
			}
		}
	}
}
