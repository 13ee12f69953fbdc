/*
 * Passes the profile request's lifecycle to MiguPayPresenter's view, with start, pay URL info,
 * error and finish each reaching the matching view method. Every step checks the view for null
 * first, so a presenter without a view drops the results.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.MiguPayUrlInfo;

class MiguPayUrlCallback extends ActionCallback<MiguPayUrlInfo> {

    final MiguPayPresenter owner;

    MiguPayUrlCallback(MiguPayPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.view != null) {
            owner.view.onLoadStart();
        }
    }

    @Override
    public void onResponse(MiguPayUrlInfo payUrlInfo) {
        deliverPayUrl(payUrlInfo);
    }

    @Override
    public void onFailure(IflyException exception) {
        Logging.d("MineAccountActivity", exception.getMessage());
        if (owner.view != null) {
            owner.view.onError(exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (owner.view != null) {
            owner.view.onFinish();
        }
    }

    /**
     * onResponse delivers through this method, which does nothing when the presenter has no view.
     */
    public void deliverPayUrl(MiguPayUrlInfo payUrlInfo) {
        if (owner.view != null) {
            owner.view.showPayUrl(payUrlInfo);
        }
    }
}
