/*
 * Adapts a BalanceCallback to the BalanceView that RequestLauncher reports to. A successful load
 * is cached in UserManager.balanceInfo and written into the current user before the callback hears
 * of it. A later error falls back to that cached value when one exists.
 */
package com.alnedex.hmreader.app.user;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class BalanceCallbackAdapter implements BalanceView {

    final BalanceCallback callback;
    final UserManager manager;

    BalanceCallbackAdapter(UserManager manager, BalanceCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The loading hooks do nothing because a plain callback has no progress UI.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showBalance(BalanceInfo balanceInfo) {
        // Cache first, so a later onError can still answer with this value.
        manager.balanceInfo = balanceInfo;
        manager.updateBalance(balanceInfo);
        if (callback != null)
            callback.onBalanceLoaded(balanceInfo);
    }

    /**
     * The callback sees onBalanceLoaded with the last cached balance when one exists, so
     * onBalanceFailed is reported only when no load has ever succeeded since the last clear(). A
     * null callback is allowed and makes both paths silent.
     */
    @Override
    public void onError(IflyException error) {
        BalanceInfo balanceInfo = manager.balanceInfo;
        if (callback != null) {
            if(balanceInfo == null) {
                callback.onBalanceFailed(error);
            } else {
                callback.onBalanceLoaded(balanceInfo);
            }
        }
    }

    @Override
    public void hideLoading() {
    }
}
