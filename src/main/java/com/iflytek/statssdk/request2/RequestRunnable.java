/*
 * Runs one HttpRequest on a pool thread: reports the body size as traffic, performs the request,
 * reports the response size, then posts bytes or error.
 */
package com.iflytek.statssdk.request2;

import com.iflytek.statssdk.log.Logger2;

class RequestRunnable implements Runnable {

	final HttpRequest request;
	final String url;
	final byte[] body;

	RequestRunnable(HttpRequest request, String url, byte[] body) {
		this.request = request;
		this.url = url;
		this.body = body;
	}

	@Override
	public void run() {
		Logger2.d("BaseRequest", "post | url = " + url);
		request.trafficListener.onStartRequest2(body.length);
		try {
			byte[] resultData = BasicNetwork.performRequest(request);
			request.trafficListener.onStartResponse2(resultData.length);
			request.postResponse(resultData);
		} catch (RequestException e) {
			// With a wrapped cause the message is the cause's toString; without one it is null.
			request.postError(e.getErrorCode(), e.getMessage());
		}
	}
}
