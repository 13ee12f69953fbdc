/*
 * Delivers a successful gift page to the query's callback when Dispatch runs it; nothing happens
 * if the callback is null by then.
 */
package com.alnedex.hmreader.app.user.gift;

import com.alnedex.hmreader.app.bean.QueryGiftResp;

class GiftSuccessTask implements Runnable {

    final GiftQuery query;
    final int status;
    final QueryGiftResp resp;

    GiftSuccessTask(GiftQuery query, int status, QueryGiftResp resp) {
        this.query = query;
        this.status = status;
        this.resp = resp;
    }

    @Override
    public void run() {
        if (query.callback != null) {
            query.callback.onGiftLoaded(status, resp);
        }
    }

}
