/*
 * Drives a phone binding request for the ExchangeView. The typed onResponse is empty; the outcome
 * is read from the raw text instead, by posting a UserInfoResponseTask through
 * Dispatch.postDelayedByUIThread with zero delay. Start, failure and finish map to
 * onSendCodeStart, onSendCodeError with the exception, and onFinish.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;

class UserInfoUpdateCallback extends ActionCallback {
    final UserInfoUpdatePresenter presenter;

    UserInfoUpdateCallback(UserInfoUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        if (presenter.view != null)
            presenter.view.onSendCodeStart();
    }

    @Override
    public void onResponse(Object o) {

    }

    @Override
    public void onRawResponse(String rawResponse) {
        super.onRawResponse(rawResponse);
        Dispatch.getInstance().postDelayedByUIThread(new UserInfoResponseTask(this, rawResponse), 0);
    }

    @Override
    public void onFailure(IflyException e) {
        if (presenter.view != null)
            presenter.view.onSendCodeError(e);
    }

    @Override
    public void onFinish() {
        if (presenter.view != null)
            presenter.view.onFinish();
    }
}
