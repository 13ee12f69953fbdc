/*
 * Balance callback for the buy screen. When a balance arrives, it redraws the whole screen for the
 * currently selected charge, then forwards the balance to an optional second callback. Loading and
 * error events are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class BuyBalanceCallback implements BalanceView {

    final BuyActivity activity;
    final BalanceView callback;

    BuyBalanceCallback(BuyActivity activity, BalanceView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        activity.refreshAll(activity.findSelectedCharge());
        // The wrapped callback is optional and receives the balance only after the screen has been
        // redrawn.
        if (callback != null) {
            callback.showBalance(balanceInfo);
        }
    }

    @Override
    public void onError(IflyException error) {

    }

    @Override
    public void hideLoading() {

    }
}
