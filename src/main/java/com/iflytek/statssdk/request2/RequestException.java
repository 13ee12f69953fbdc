/*
 * Checked exception for request failures carrying an int errorCode, 0 by default; setErrorCode
 * returns this for chaining.
 */
package com.iflytek.statssdk.request2;

public class RequestException extends Exception {

	public RequestException() {
	}
	
	public RequestException(Throwable cause) {
		super(cause);
	}

	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public RequestException setErrorCode(int errorCode) {
		this.errorCode = errorCode;
		return this;
	}
}
