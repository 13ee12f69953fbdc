package com.iflytek.lab.handler;

import c.i;

public class NetworkHandler implements CallHandler {
	
	private i call;
	public NetworkHandler(i call) {
		this.call = call;
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			if (this.call != null) {
				this.call.b();
				this.call = null;
			}
		}
	}
}
