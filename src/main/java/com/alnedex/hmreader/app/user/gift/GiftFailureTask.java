/*
 * Delivers a gift-query failure to the query's callback. It is posted by GiftQuery through
 * Dispatch, so the callback runs on the thread that Dispatch targets.
 */
package com.alnedex.hmreader.app.user.gift;

import com.iflytek.lab.exception.IflyException;

class GiftFailureTask implements Runnable {

    final GiftQuery query;
    final int status;
    final IflyException error;

    GiftFailureTask(GiftQuery query, int status, IflyException error) {
        this.query = query;
        this.status = status;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is checked when the task runs, not when it is posted.
        if (query.callback != null) {
            query.callback.onGiftFailed(status, error);
        }
    }
}
