/*
 * Submits user feedback as a POST to the feedback URL, with the query-string flag set. The
 * content, imei, OS version, imsi, type id and contact parameters are taken from the arguments in
 * that positional order. The callback receives the outcome.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

public class FeedbackApi {

    public void submitFeedback(String str, String str2, String str3, String str4, String str5, String str6, final ActionCallback<String> actionCallback) {
        RequestManager.getInstance().enqueue(RequestBuilder.create().post().setUrl(UrlConfig.getFeedbackUrl()).addParam("content", str).addParam("imei", str2).addParam("osVersion", str3).addParam("imsi", str4).addParam("typeId", str5).addParam("contact", str6).setQueryString(true).setCallback(actionCallback));
    }
}
