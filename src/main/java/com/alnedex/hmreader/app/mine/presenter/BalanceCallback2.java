/*
 * Acts as a BalanceView. It copies a loaded balance into a User, then reports that user to the
 * listener reached through parent.action.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.view.BalanceView;

class BalanceCallback2 implements BalanceView {
    final UserLoadCallback parent;
    final User user;

    BalanceCallback2(UserLoadCallback parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showBalance(BalanceInfo result) {
        // If user is null, the listener is not called at all on success, while onError reports
        // null.
        if (user != null) {
            // balance and vt9Balance are converted to strings with String.valueOf; vouBalance is
            // copied as it is.
            user.balance = String.valueOf(result.balance);
            user.vouBalance = result.vouBalance;
            user.vt9Balance = String.valueOf(result.vt9Balance);
            if (parent.action.listener != null) {
                parent.action.listener.onUserLoaded(user);
            }
        }
    }

    @Override
    public void onError(IflyException e) {
        if (parent.action.listener != null) {
            parent.action.listener.onUserLoaded(null);
        }
    }

    @Override
    public void hideLoading() {

    }
}
