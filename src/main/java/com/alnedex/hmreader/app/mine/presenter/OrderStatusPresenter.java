/*
 * Starts order status queries for an OrderStatusView. Each call builds a fresh OrderStatusAction
 * and hands it to a UserIdResolver, so the MineApi request waits on resolving the user id.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.data.MineApi;
import com.alnedex.hmreader.app.mine.view.OrderStatusView;

/**
 * 订单状态查询Presenter
 */
public class OrderStatusPresenter {

    MineApi dataSource;

    OrderStatusView view;

    public OrderStatusPresenter(OrderStatusView view) {
        dataSource = new MineApi();
        this.view = view;
    }

    public void queryOrderStatus(String orderId) {
        OrderStatusAction action = new OrderStatusAction(this, orderId);
        new UserIdResolver(action).resolveUserId();
    }
}
