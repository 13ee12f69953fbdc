/*
 * Turns the network result of a gift request into success or failure posts on its GiftQuery,
 * keeping the request's status.
 */
package com.alnedex.hmreader.app.user.gift;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.QueryGiftResp;

class GiftQueryActionCallback extends ActionCallback<QueryGiftResp> {

    final GiftQuery query;
    final int status;

    GiftQueryActionCallback(GiftQuery query, int status) {
        this.query = query;
        this.status = status;
    }

    @Override
    public void onResponse(QueryGiftResp response) {
        handleResponse((QueryGiftResp) response);
    }

    /**
     * A null parsed response becomes a failure with code "-9999", so callers never get
     * onGiftLoaded with null.
     */
    public void handleResponse(QueryGiftResp resp) {
        if (resp == null) {
            IflyException error = new IflyException("-9999", "查询礼品失败");
            query.postGiftFailure(status, error);
        } else {
            query.postGiftSuccess(status, resp);
        }
    }

    /**
     * Transport and server errors pass through unchanged.
     */
    @Override
    public void onFailure(IflyException error) {
        query.postGiftFailure(status, error);
    }
}
