/*
 * Runs an order status query once the user id is resolved. execute sends only the order id to
 * MineApi, not the userId argument, and a failed id lookup reports the error and hides loading on
 * the view.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class OrderStatusAction implements UserIdCallback2 {
    final OrderStatusPresenter presenter;
    final String orderId;

    OrderStatusAction(OrderStatusPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public void execute(String userId) {
        presenter.dataSource.queryOrderStatus(orderId, new OrderStatusCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
            presenter.view.hideLoading();
        }
    }
}
