package com.iflytek.statssdk.request2;

public abstract class Request {

	private boolean canceled = false;

	/**
	 * 判断是否被取消
	 * @return boolean
	 */
	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * 数据返回处理
	 * 
	 * @param responseData 返回的请求数据
	 */
	protected abstract void deliverResponse(byte[] responseData);

	/**
	 * 错误信息交付
	 * 
	 * @param errorCode 错误码
	 * @param errorMsg 错误信息
	 */
	protected abstract void deliverError(int errorCode, String errorMsg);
}
