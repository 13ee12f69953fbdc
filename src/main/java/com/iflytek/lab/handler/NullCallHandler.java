package com.iflytek.lab.handler;

/**
 * Handler whose cancel() does nothing, for callers that need a CallHandler with nothing to cancel.
 */
public class NullCallHandler implements CallHandler {
	
	@Override
	public void cancel() {
	}
}
