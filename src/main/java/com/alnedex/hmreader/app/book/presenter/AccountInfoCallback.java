/*
 * Relays the lifecycle of the report submission started by UserIdCallback to the view of its
 * AccountInfoPresenter. Start maps to onPrepared, a response to onPlayStart, a failure to
 * onPlayError and finish to onPlayStop. Each relay is skipped when the presenter has no view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class AccountInfoCallback extends ActionCallback {

    final UserIdCallback callback;

    /***
     * Constructor.
     */
    AccountInfoCallback(UserIdCallback userIdCallback) {
        callback = userIdCallback;
    }

    /**
     * The Void result carries nothing; only the arrival of a response is reported.
     */
    public void onAccountInfoSaved(Void result) {
        if (callback.presenter.view != null) {
            callback.presenter.view.onPlayStart();
        }
    }

    @Override
    public void onResponse(Object response) {
        onAccountInfoSaved((Void) response);
    }

    @Override
    public void onStart() {
        if (callback.presenter.view != null) {
            callback.presenter.view.onPrepared();
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (callback.presenter.view != null) {
            callback.presenter.view.onPlayError(exception);
        }
    }

    @Override
    public void onFinish() {
        if (callback.presenter.view != null) {
            callback.presenter.view.onPlayStop();
        }
    }
}
