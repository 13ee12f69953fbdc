/*
 * Single cancel operation implemented by the network, close, cancelable and composite handlers.
 */
package com.iflytek.lab.handler;

public interface CallHandler {
    /**
	 * 取消调用
	 */
	public void cancel();
}
