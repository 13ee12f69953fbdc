package com.iflytek.drip.ad;

import com.iflytek.drip.ad.nano.AdResponseProto;

/**
 * 请求广告时监听器
 */
public interface AdRequestListener {

    /**
     * 拉取广告成功回调
     * @param response 服务端返回的广告包
     */
    public void onRequestAdSuccess(AdResponseProto.ClientResponseInfoV3 response);

    /**
     * 拉取广告失败回调
     * @param e 异常
     */
    public void onRequestAdFailed(Exception e);
}
