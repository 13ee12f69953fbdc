/*
 * Keeps the goods id and order type until a user id arrives. It then asks MineApi to create the
 * VIP order with a PayOrderCallback.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class PayOrderTask implements UserIdCallback2 {
    final PayOrderPresenter outer;
    final long goodsId;
    final String orderType;

    PayOrderTask(PayOrderPresenter outer, long goodsId, String orderType) {
        this.outer = outer;
        this.goodsId = goodsId;
        this.orderType = orderType;
    }

    @Override
    public void execute(String userId) {
        outer.model.createVipOrder(goodsId, orderType, new PayOrderCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // Calls onFailure and then onFinish, so the view still receives a finish after the
        // failure.
        if (outer.view != null) {
            outer.view.onFailure(e);
            outer.view.onFinish();
        }
    }
}
