/*
 * Reports a recharge order request to the presenter's PayOrderView: showLoading on start,
 * showPayOrder with the returned PayOrderInfo, onError on failure and hideLoading at finish. Every
 * step goes through action.presenter.view and is skipped while no view is attached. onRawResponse
 * is overridden with an empty body.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;

class RechargeOrderCallback extends ActionCallback<PayOrderInfo> {
    final RechargeOrderAction action;

    RechargeOrderCallback(RechargeOrderAction action) {
        this.action = action;
    }

    @Override
    public void onResponse(PayOrderInfo o) {
        deliverPayOrder((PayOrderInfo) o);
    }

    @Override
    public void onStart() {
        if (action.presenter.view != null) {
            action.presenter.view.showLoading();
        }
    }

    @Override
    public void onRawResponse(String rawResponse) {
    }

    public void deliverPayOrder(PayOrderInfo payOrder) {
        if (action.presenter.view != null)
            action.presenter.view.showPayOrder(payOrder);
    }

    @Override
    public void onFailure(IflyException e) {
        if (action.presenter.view != null) {
            action.presenter.view.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (action.presenter.view != null) {
            action.presenter.view.hideLoading();
        }
    }
}
