/*
 * Second stage of a tag query, called by UserIdResolver. On success it builds and enqueues the
 * request and gives its Call to the handler that UserTagQuery already returned. If the id lookup
 * fails, the error goes straight to the query's callback as onTagFailed. The response is handled
 * by UserTagActionCallback.
 */
package com.alnedex.hmreader.app.user.tag;

import okhttp3.Call;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.util.GsonUtils;

class UserTagStep implements UserIdCallback2 {

    final UserTagQuery query;
    final AsyncNetworkHandler handler;

    UserTagStep(UserTagQuery query, AsyncNetworkHandler handler) {
        this.query = query;
        this.handler = handler;
    }

    @Override
    public void execute(String userId) {
        // All parameters are read from UserManager when this runs: the current id, the tags as
        // JSON, lastTime and the device id. If the tag list is empty, getUserTags first adds the
        // default tag, so at least one tag is always sent.
        RequestBuilder builder = RequestBuilder.create()
                .get()
                .setDataNodeName("data")
                .addParam("userId", UserManager.getInstance().getUserId())
                .addParam("tags", GsonUtils.toJson(UserManager.getInstance().getUserTags()))
                .addParam("lastTime", UserManager.getInstance().getLastTime())
                .addParam("deviceId", IflyHelper.getDeviceId(HMApp.getInstance()))
                .setUrl(UrlConfig.getUserTagsUrl())
                .setCallback(new UserTagActionCallback(this));
        Call call = RequestManager.getInstance().enqueue(builder);
        // Only now does the handler returned by UserTagQuery.query wrap a real Call; before this
        // it has none.
        handler.setCall(call);
    }

    /**
     * Id resolution failed, so no request is made; the handler never receives a Call.
     */
    @Override
    public void onQueryUserIdFailed(IflyException error) {
        if (query.callback != null) {
            query.callback.onTagFailed(error);
        }
    }
}
