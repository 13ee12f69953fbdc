/*
 * Callback for the balance fetch that AutoPayCallback starts after a successful automatic order;
 * both the loaded and the failed outcome are ignored here.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.user.BalanceCallback;
import com.alnedex.hmreader.app.bean.BalanceInfo;

class BalanceRefreshListener implements BalanceCallback {

    final AutoPayCallback callback;

    BalanceRefreshListener(AutoPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBalanceLoaded(BalanceInfo balance) {

    }

    @Override
    public void onBalanceFailed(IflyException error) {

    }
}
