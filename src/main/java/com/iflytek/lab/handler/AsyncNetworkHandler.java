package com.iflytek.lab.handler;

import c.i;

public class AsyncNetworkHandler implements CallHandler {
	
	private i call;
	private boolean canceled = false;
	public void setCall(i call) {
		if(call!=null){
			synchronized(this){
				if(this.canceled) {
					call.b();
					return;
				} else {
					this.call = call;
				}
			}			
		}
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			if (this.call != null) {
				this.call.b();
				this.call = null;
			}
			this.canceled = true;
		}
	}
}
