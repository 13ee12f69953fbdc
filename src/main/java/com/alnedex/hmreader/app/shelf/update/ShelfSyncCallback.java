/*
 * Turns the outcome of a user-books sync into a view call: onRefresh on a response, onCancel on a
 * failure. Both are skipped when the syncer has no view. The response body is never read.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class ShelfSyncCallback extends ActionCallback {

    final ShelfSyncer syncer;

    ShelfSyncCallback(ShelfSyncer syncer) {
            this.syncer = syncer;
    }

    @Override
    public void onResponse(Object result) {
        if (syncer.view != null) {
            syncer.view.onRefresh();
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (syncer.view != null) {
            syncer.view.onCancel();
        }
    }

}
