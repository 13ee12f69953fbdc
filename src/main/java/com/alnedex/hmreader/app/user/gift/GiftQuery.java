/*
 * Requests one page of the account's gifts and routes the answer back through
 * GiftQueryActionCallback. That callback calls postGiftSuccess or postGiftFailure, which wrap the
 * result in a task handed to Dispatch.postByUIThread. The status travels with each result so a
 * caller sharing one callback can tell lists apart.
 */
package com.alnedex.hmreader.app.user.gift;

import okhttp3.Call;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.bean.QueryGiftResp;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

public class GiftQuery {

    GiftQueryCallback callback;

    public GiftQuery(GiftQueryCallback callback) {
        this.callback = callback;
    }

    /**
     * The request is enqueued at once. The returned NetworkHandler wraps the okhttp Call of this
     * request.
     */
    public CallHandler query(String userId, int status, int page, int size) {
        // The response body is read from its "data" node and parsed as QueryGiftResp.
        RequestBuilder builder = RequestBuilder.create()
                .get()
                .setDataNodeName("data")
                .addParam("userId", userId)
                .addParam("status", status)
                .addParam("pageNum",page)
                .addParam("pageSize", size)
                .setUrl(UrlConfig.getAccountGiftUrl())
                .setCallback(new GiftQueryActionCallback(this, status));
        Call call = RequestManager.getInstance().enqueue(builder);
        CallHandler handler = new NetworkHandler(call);
        return handler;
    }

    /**
     * Called from the network callback; the Dispatch hop moves delivery off that thread.
     */
    void postGiftSuccess(int status, QueryGiftResp resp) {
        Dispatch.getInstance().postByUIThread(new GiftSuccessTask(this, status, resp));
    }

    void postGiftFailure(int status, IflyException error) {
        Dispatch.getInstance().postByUIThread(new GiftFailureTask(this, status, error));
    }
}
