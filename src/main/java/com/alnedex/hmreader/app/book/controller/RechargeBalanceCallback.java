/*
 * After a recharge, waits for the refreshed balance and then resumes payment by calling
 * confirmPayment with the charge info held by the parent result callback. Loading and error events
 * are ignored, so a failed refresh resumes nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class RechargeBalanceCallback implements BalanceView {
    final RechargeResultCallback parent;

    RechargeBalanceCallback(RechargeResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        parent.fragment.confirmPayment(parent.chargeInfo);
    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void hideLoading() {

    }
}
