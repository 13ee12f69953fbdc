/*
 * Callback for the read-progress upload that ShelfRefresher starts; it acts on neither the
 * response nor a failure, so the upload runs fire-and-forget.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class RefreshCallback extends ActionCallback {

    final ShelfRefresher refresher;

    RefreshCallback(ShelfRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onResponse(Object result) {

    }

    @Override
    public void onFailure(IflyException e) {

    }

}
