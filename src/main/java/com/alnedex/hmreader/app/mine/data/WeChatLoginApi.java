/*
 * Posts a WeChat access token and open id, with the fixed language "zh_CN", to the configured
 * WeChat user-info URL; the raw ActionCallback receives the result.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

public class WeChatLoginApi {

    public void loginWithWeChat(String accessToken, String openId, ActionCallback callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().post()
                .setUrl(UrlConfig.getWeixinUserInfoUrl())
                .addParam("access_token", accessToken)
                .addParam("openid", openId)
                .addParam("lang", "zh_CN")
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }
}
