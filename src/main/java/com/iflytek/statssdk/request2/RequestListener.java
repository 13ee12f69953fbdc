/*
 * Callbacks for one HttpRequest: onStart, onContentType and onFirstByte come from the network
 * thread, then onResponse2 or onError through ExecutorDelivery.
 */
package com.iflytek.statssdk.request2;

public interface RequestListener {

	public void onStart(HttpRequest request);
	
	public void onError(HttpRequest request, int errorCode, String message);
	
	public void onContentType(HttpRequest request, String contentType);

	public void onResponse2(HttpRequest request, byte[] responseData);
	
	public void onFirstByte(HttpRequest request);
}
