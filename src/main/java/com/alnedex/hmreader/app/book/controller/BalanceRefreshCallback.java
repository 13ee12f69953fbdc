/*
 * Reacts to a balance refresh for the download dialog. When a balance arrives, it re-prices the
 * dialog from the fragment's current charge info and then passes the balance on to an optional
 * wrapped listener. Loading and error events are ignored, so the wrapped listener only ever hears
 * of successes.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class BalanceRefreshCallback implements BalanceView {
    final DownloadDialogFragment fragment;
    final BalanceView callback;

    BalanceRefreshCallback(DownloadDialogFragment fragment, BalanceView callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        ChaptersChargeInfo chargeInfo = fragment.findCurrentChargeInfo();
        fragment.updateCharge(chargeInfo);
        if (callback != null)
            callback.showBalance(balanceInfo);
    }

    @Override
    public void onError(IflyException e) {

    }

    @Override
    public void hideLoading() {

    }
}
