/*
 * Holds one POST request's target, body, resolved addresses and listener, and carries it from the
 * caller to the network and back. execute submits a RequestRunnable to the shared ThreadPool,
 * which calls BasicNetwork.performRequest and then postResponse or postError. Those wrap the
 * result in a Response for ExecutorDelivery, which calls deliverResponse or deliverError to reach
 * the RequestListener. ExecutorDelivery.getInstance(Handler) must have run before a result is
 * posted.
 */
package com.iflytek.statssdk.request2;

import com.iflytek.statssdk.log.thread.ThreadPool;
import com.iflytek.statssdk.traffic.TrafficListener;
import com.iflytek.statssdk.traffic.TrafficMonitor;

public class HttpRequest extends Request {

	private String key;
	private String url;
	private String redirectUrl;
	private String ip;
	private String redirectIp;
	private byte[] body;
	private RequestListener listener;
	private boolean started;
	private String label;
	private String extra;
	private Object tag;

	/**
	 * The TrafficMonitor singleton; RequestRunnable reports request and response sizes to it.
	 */
	TrafficListener trafficListener;
	
	public HttpRequest(String key, String label, RequestListener listener) {
		this.key = key;
		this.label = label;
		this.listener = listener;
		this.extra = "";
		trafficListener = TrafficMonitor.getInstance();
	}
	
	public void execute(String url, byte[] body) {
		this.url = url;
		// Stored before submitting so performRequest, which reads them from this object on the
		// worker thread, sees them.
		this.body = body;
		ThreadPool.executorService.submit(new RequestRunnable(this, url, body));
	}

	final void postError(int errorCode, String message) {
		Response response = Response.ofError(errorCode, message);
		ExecutorDelivery.getInstance().deliver(this, response);
	}

	void postResponse(byte[] resultData) {
		Response response = Response.ofData(resultData);
		ExecutorDelivery.getInstance().deliver(this, response);
	}

	@Override
	protected void deliverResponse(byte[] resultData) {
		if (null != listener) {
			listener.onResponse2(this, resultData);
		}
	}
	
	@Override
	protected void deliverError(int errCode, String errMsg) {
		if (null != listener) {
			listener.onError(this, errCode, errMsg);
		}
	}
	
	public String getKey() {
		return key;
	}
	
	public String getContentType() {
		return "binary/octet-stream";
	}
	
	public byte[] getBody() {
		return body;
	}
	
	public int getBodyLength() {
		return body == null ? 0 : body.length;
	}
	
	/**
	 * Once performRequest sets a redirect it replaces url for later attempts, e.g. url A
	 * redirected to B makes this return B.
	 */
	public String getRequestUrl() {
		return redirectUrl == null ? url : redirectUrl;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
	public String getIp() {
		return ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getRedirectIp() {
		return redirectIp;
	}
	
	public void setRedirectIp(String redirectIp) {
		this.redirectIp = redirectIp;
	}
	
	public RequestListener getListener() {
		return listener;
	}
	
	/**
	 * Set by readStream on the first chunk, so onFirstByte fires at most once per request.
	 */
	public boolean isStarted() {
		return started;
	}

	public void markStarted() {
		started = true;
	}
	
	public String getLabel() {
		return label;
	}

	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public Object getTag() {
		return tag;
	}
	
	public void setTag(Object tag) {
		this.tag = tag;
	}
}
