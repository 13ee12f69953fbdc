/*
 * Receives the result of a user id lookup for a balance query. On success it enqueues a GET to the
 * balance URL with that id and attaches the call to the shared async handler. On failure it
 * reports the error and then finishes the callback.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

class BalanceQueryCallback implements UserIdCallback2 {
    final MineApi mineApi;
    final ActionCallback callback;
    final AsyncNetworkHandler handler;

    BalanceQueryCallback(MineApi mineApi, ActionCallback actionCallback, AsyncNetworkHandler asyncNetworkHandler) {
        this.mineApi = mineApi;
        this.callback = actionCallback;
        this.handler = asyncNetworkHandler;
    }

    @Override
    public void execute(String str) {
        okhttp3.Call enqueue = RequestManager.getInstance().enqueue(RequestBuilder.create().get().addParam("userId", str).setUrl(UrlConfig.getBalanceUrl()).setCallback(this.callback));
        // The caller received this handler from MineApi.getBalance before the id was known, so
        // setting the call here makes that handler refer to the live request.
        this.handler.setCall(enqueue);
    }

    @Override
    public void onQueryUserIdFailed(IflyException iflyException) {
        if (this.callback != null) {
            this.callback.onFailure(iflyException);
            this.callback.onFinish();
        }
    }
}
