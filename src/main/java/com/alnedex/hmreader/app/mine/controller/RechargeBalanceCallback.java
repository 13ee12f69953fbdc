/*
 * Balance view used only for its end-of-loading signal: showLoading, showBalance and onError do
 * nothing, and hideLoading reports the recharge page with the activity's log info and log bundle.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.operation.RechargeStats;

class RechargeBalanceCallback implements BalanceView {

    final RechargeActivity activity;

    RechargeBalanceCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() { }

    @Override
    public void showBalance(BalanceInfo balance) { }

    @Override
    public void onError(IflyException e) { }

    @Override
    public void hideLoading() {
        RechargeStats.reportRechargePage(activity.getLogInfo(), activity.getLogBundle());
    }

}
