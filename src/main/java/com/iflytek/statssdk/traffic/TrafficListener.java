/*
 * Receives byte counts for outgoing requests and incoming responses.
 */
package com.iflytek.statssdk.traffic;

public interface TrafficListener {

	/** 请求时调用 */
	public void onStartRequest2(long bytes);

	/** 响应时调用 */
	public void onStartResponse2(long bytes);
}
