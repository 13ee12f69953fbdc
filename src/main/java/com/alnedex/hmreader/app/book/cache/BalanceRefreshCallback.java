/*
 * Receives the balance refresh that PurchaseCallback starts after a successful order; both the
 * loaded and the failed result are ignored.
 */
package com.alnedex.hmreader.app.book.cache;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.user.BalanceCallback;

class BalanceRefreshCallback implements BalanceCallback {
    final PurchaseCallback owner;

    BalanceRefreshCallback(PurchaseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onBalanceLoaded(BalanceInfo info) {

    }

    @Override
    public void onBalanceFailed(IflyException e) {

    }
}
