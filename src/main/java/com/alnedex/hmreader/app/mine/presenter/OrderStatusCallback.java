/*
 * Relays an order status request to the presenter's OrderStatusView: showLoading at start,
 * showStatus on a result, onError on failure and hideLoading at finish. Each step reaches the view
 * through action.presenter and is skipped when no view is attached.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderStatus;

class OrderStatusCallback extends ActionCallback<OrderStatus> {
    final OrderStatusAction action;

    OrderStatusCallback(OrderStatusAction action) {
        this.action = action;
    }

    @Override
    public void onResponse(OrderStatus o) {
        deliverOrderStatus((OrderStatus) o);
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

    public void deliverOrderStatus(OrderStatus status) {
        if (action.presenter.view != null)
            action.presenter.view.showStatus(status);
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
