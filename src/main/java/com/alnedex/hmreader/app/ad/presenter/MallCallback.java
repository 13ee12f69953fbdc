/*
 * Relays each stage of the mall request started by MallPresenter to its view: start, the loaded
 * Mall, an error, then finish. Every step first checks that the presenter's weak view reference is
 * set and not yet cleared, and does nothing otherwise. Unlike the ad-config callback, a failure is
 * shown to the view rather than answered from a cache.
 */
package com.alnedex.hmreader.app.ad.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Mall;

class MallCallback extends ActionCallback<Mall> {
    final MallPresenter presenter;

    MallCallback(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Mall result) {
        deliverMall(result);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onMallStart();
        }
    }

    public void deliverMall(Mall mall) {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showMall(mall);
        }
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showError(exception);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().onMallFinish();
        }
    }
}
