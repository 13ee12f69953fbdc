/*
 * Lets cancellation be requested before the Cancelable exists: cancel() records the request. A
 * later setCall then cancels the incoming call at once instead of storing it.
 */
package com.iflytek.lab.handler;

import com.iflytek.lab.Cancelable;

public class AsyncCancelHandler implements CallHandler {
	
	private Cancelable call;
	private boolean canceled = false;
	/**
	 * A null argument is ignored and does not clear a stored call.
	 */
	public void setCall(Cancelable call) {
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
