package com.iflytek.lab.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups several handlers so that one cancel() reaches all of them. A handler added after
 * cancellation is cancelled at once instead of being kept.
 */
public class MultiCallHandler implements CallHandler {

	private List<CallHandler> handlers = new ArrayList<CallHandler>();
	private boolean canceled = false;

	public void addCallHandler(CallHandler handler) {
		if (handler != null) {
			synchronized (this) {
				if (this.canceled) {
					handler.cancel();
				} else {
					this.handlers.add(handler);
				}
			}
		}
	}

	@Override
	public void cancel() {
		synchronized (this) {
			this.canceled = true;
			// The list is never cleared, so a second cancel() calls each child's cancel() again.
			for (CallHandler handler : handlers) {
				handler.cancel();
			}
		}
	}

	public boolean isCanceled() {
		synchronized (this) {
			return this.canceled;
		}
	}
}
