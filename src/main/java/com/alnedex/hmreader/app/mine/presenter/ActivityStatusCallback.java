/*
 * Receives the result of an activity status request started by ActivityStatusTask. It passes that
 * result to the view, which it reaches through the task and then the ActivityStatusPresenter.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OppActStatus;

class ActivityStatusCallback extends ActionCallback<OppActStatus> {
    final ActivityStatusTask outer;

    ActivityStatusCallback(ActivityStatusTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(OppActStatus result) {
        onStatusLoaded((OppActStatus) result);
    }

    public void onStatusLoaded(OppActStatus status) {
        // The view is reached through the task's presenter. If that view is null, the result is
        // dropped without error.
        if (outer.outer.view != null) {
            outer.outer.view.onStatus(status);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        if (outer.outer.view != null) {
            outer.outer.view.onError(e);
        }
    }
}
