package com.iflytek.drip.ad;

/**
 * http请求
 */
public interface HttpRequester {
    /**
     * 发送http请求
     * @param url 请求的url
     * @param payload 请求的报文体
     * @param listener 监听器
     */
    public void post(String url, byte[] payload, HttpResponseListener listener);
}
