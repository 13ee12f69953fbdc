/*
 * Lets a close be requested before the Closeable exists. cancel() closes any stored resource and
 * records the request, and a later setCall closes the incoming resource immediately rather than
 * keeping it.
 */
package com.iflytek.lab.handler;

import com.iflytek.lab.util.FileUtils;

import java.io.Closeable;

public class AsyncCloseHandler implements CallHandler {
	
	private Closeable call;
	private boolean canceled = false;
	public void setCall(Closeable call) {
		if(call!=null){
			synchronized(this){
				if(this.canceled) {
					FileUtils.closeObj(call);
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
				FileUtils.closeObj(this.call);
				this.call = null;
			}
			this.canceled = true;
		}
	}
}
