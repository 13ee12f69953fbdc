/*
 * Lets an OkHttp Call be cancelled even if cancel() runs before setCall. The request is
 * remembered, and any Call passed in afterwards is cancelled immediately.
 */
package com.iflytek.lab.handler;

import okhttp3.Call;

public class AsyncNetworkHandler implements CallHandler {
	
	private Call call;
	private boolean canceled = false;
	public void setCall(Call call) {
		if(call!=null){
			synchronized(this){
				if(this.canceled) {
					call.cancel();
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
				this.call.cancel();
				this.call = null;
			}
			this.canceled = true;
		}
	}
}
