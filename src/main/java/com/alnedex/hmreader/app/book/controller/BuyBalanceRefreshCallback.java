/*
 * Balance callback that resumes payment. When the refreshed balance arrives, it calls pay on the
 * buy activity, which it reaches through the result listener that created it. Loading and error
 * events do nothing, so a failed refresh does not retry payment.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class BuyBalanceRefreshCallback implements BalanceView {

    final BuyActivityResultListener parent;

    BuyBalanceRefreshCallback(BuyActivityResultListener listener) {
        parent = listener;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        parent.activity.pay();
    }

    @Override
    public void onError(IflyException error) {

    }

    @Override
    public void hideLoading() {

    }
}
