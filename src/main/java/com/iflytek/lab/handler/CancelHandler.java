package com.iflytek.lab.handler;

import com.iflytek.lab.Cancelable;

/**
 * Wraps a Cancelable given at construction. The first cancel() cancels it and drops the reference,
 * so repeated calls do nothing.
 */
public class CancelHandler implements CallHandler {

	private Cancelable cancelable;
	public CancelHandler(Cancelable cancelable) {
		this.cancelable = cancelable;
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			if (this.cancelable != null) {
				cancelable.cancel();
				cancelable = null;
			}
		}
	}
}
