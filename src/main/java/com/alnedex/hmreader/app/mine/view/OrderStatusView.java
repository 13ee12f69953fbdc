/*
 * Callbacks for checking an order: loading shown and hidden, an IflyException, or the OrderStatus.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.OrderStatus;

public interface OrderStatusView {
    void showLoading();

    void onError(IflyException exception);

    void showStatus(OrderStatus orderStatus);

    void hideLoading();
}
