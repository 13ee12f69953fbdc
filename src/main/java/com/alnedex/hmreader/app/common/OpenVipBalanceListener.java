/*
 * Balance-query view created by PayResultListener after a successful payment. Only hideLoading
 * acts: it reports a successful recharge order when JSInterface.payFor is 1 and a recharge order
 * is set.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.operation.RechargeStats;

class OpenVipBalanceListener implements BalanceView {
    final PayResultListener outerListener;

    OpenVipBalanceListener(PayResultListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {

    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void hideLoading() {
        // payFor and rechargeOrder are static on JSInterface, while orderNo is read from the
        // instance reached through the outer listener.
        if (JSInterface.payFor == 1 && JSInterface.rechargeOrder != null) {
            RechargeStats.reportRechargeOrderSuccess(outerListener.jsInterface.context, JSInterface.rechargeOrder, outerListener.jsInterface.orderNo);
        } else if (JSInterface.payFor == 2 && outerListener.jsInterface.openVIPOrder != null) {

        }
    }
}
