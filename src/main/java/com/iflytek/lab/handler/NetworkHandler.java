/*
 * Cancels an OkHttp Call given at construction, once, then drops it.
 */
package com.iflytek.lab.handler;

import okhttp3.Call;

public class NetworkHandler implements CallHandler {
	
	private Call call;
	public NetworkHandler(Call call) {
		this.call = call;
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			if (this.call != null) {
				this.call.cancel();
				this.call = null;
			}
		}
	}
}
