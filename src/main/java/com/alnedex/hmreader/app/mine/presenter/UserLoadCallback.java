/*
 * Chains a balance query after user info loads. deliverUser wraps the action and the loaded User
 * in a BalanceCallback2, starts a RequestLauncher with it, and queries with the user id. Failures
 * are ignored.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.User;

class UserLoadCallback extends ActionCallback<User> {
    final UserLoadAction action;
    final String userId;

    UserLoadCallback(UserLoadAction action, String userId) {
        this.action = action;
        this.userId = userId;
    }

    @Override
    public void onResponse(User o) {
        deliverUser((User) o);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void deliverUser(User user) {
        RequestLauncher presenter = new RequestLauncher(new BalanceCallback2(this, user));
        presenter.queryWithTag(userId);
    }


    @Override
    public void onFailure(IflyException e) {

    }
}
