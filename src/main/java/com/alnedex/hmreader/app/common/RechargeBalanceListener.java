/*
 * Balance-query view bound to a JSInterface. Its loading, balance and error callbacks take no
 * action.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.common.controller.WebViewActivity;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class RechargeBalanceListener implements BalanceView {
    final JSInterface jsInterface;


    RechargeBalanceListener(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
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
        // Separates a WebViewActivity context from any other context before checking which kind of
        // order is pending.
        if (jsInterface.context instanceof WebViewActivity) {
            if ((JSInterface.payFor == 1 && JSInterface.rechargeOrder != null || JSInterface.payFor == 2 && jsInterface.openVIPOrder != null)) {
            }
        } else {
            if ((JSInterface.payFor == 1 && JSInterface.rechargeOrder != null) || (JSInterface.payFor == 2 && jsInterface.openVIPOrder != null)
                    ) {
            }
        }
    }
}
