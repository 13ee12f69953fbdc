/*
 * Callbacks for creating a payment order: loading shown and hidden, an IflyException, or the
 * PayOrderInfo.
 */
package com.alnedex.hmreader.app.mine.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.PayOrderInfo;

public interface PayOrderView {
    void showLoading();

    void onError(IflyException exception);

    void showPayOrder(PayOrderInfo orderInfo);

    void hideLoading();
}
