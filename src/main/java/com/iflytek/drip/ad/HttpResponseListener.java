package com.iflytek.drip.ad;

/**
 * http收到返回包时监听器
 */
public interface HttpResponseListener {


    /**
     * http请求失败时的回调
     * @param e 异常
     */
    public void onHttpError(Exception e);

    /**
     * http请求成功时的回调
     * @param response 返回包
     */
    public void onHttpResponse(byte[] response);
}
