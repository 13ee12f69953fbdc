/*
 * Result carried from the network thread to delivery: data with errorCode 0, or an error code and
 * message; isSuccess checks only errorCode.
 */
package com.iflytek.statssdk.request2;

class Response {

	public byte[] data;

	public int errorCode;

	public String message;

	public boolean isSuccess() {
		return errorCode == 0;
	}

	public static Response ofData(byte[] data) {
		return new Response(data);
	}

	public static Response ofError(int errorCode, String message) {
		return new Response(errorCode, message);
	}

	private Response(byte[] data) {
		this.data = data;
		this.errorCode = 0;
	}

	private Response(int errorCode, String message) {
		this.data = null;
		this.errorCode = errorCode;
		this.message = message;
	}
}
