/*
 * Keeps the query arguments until a user id is available, then sends the status request. If the
 * user id cannot be obtained, the error goes straight to the view's onError.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class ActivityStatusTask implements UserIdCallback2 {
    final ActivityStatusPresenter outer;
    final String param;
    final long position;

    ActivityStatusTask(ActivityStatusPresenter outer, String param, long position) {
        this.outer = outer;
        this.param = param;
        this.position = position;
    }

    @Override
    public void execute(String userId) {
        outer.model.fetchActivityStatus(param, position, new ActivityStatusCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // Uses the same null check as the callback, so if no view is attached the error is
        // dropped.
        if (outer.view != null) {
            outer.view.onError(e);
        }
    }
}
