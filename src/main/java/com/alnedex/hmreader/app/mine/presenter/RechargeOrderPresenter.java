/*
 * Submits recharge orders for a PayOrderView. submitOrder wraps the order in a RechargeOrderAction
 * and lets UserIdResolver resolve the user id before MineApi creates the order.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.bean.RechargeOrder;
import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.app.mine.view.PayOrderView;

/**
 * 创建充值订单Presenter
 */
public class RechargeOrderPresenter {

    PayOrderView view;
    MineApi dataSource;

    public RechargeOrderPresenter(PayOrderView view) {
        dataSource = new MineApi();
        this.view = view;
    }

    public void submitOrder(RechargeOrder rechargeOrder) {
        RechargeOrderAction action = new RechargeOrderAction(this, rechargeOrder);
        new UserIdResolver(action).resolveUserId();
    }
}
