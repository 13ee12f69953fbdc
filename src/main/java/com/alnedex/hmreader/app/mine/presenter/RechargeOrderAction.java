/*
 * Creates a recharge order once the user id is resolved. execute sends the order id and its pay
 * channel code to MineApi, so order and order.payChannel must be non-null. A failed id lookup
 * reports the error and hides loading.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.RechargeOrder;

class RechargeOrderAction implements UserIdCallback2 {
    final RechargeOrderPresenter presenter;
    final RechargeOrder order;

    RechargeOrderAction(RechargeOrderPresenter presenter, RechargeOrder order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public void execute(String userId) {
        presenter.dataSource.createRechargeOrder(order.id, order.payChannel.channel, new RechargeOrderCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if (presenter.view != null) {
            presenter.view.onError(e);
            presenter.view.hideLoading();
        }
    }
}
