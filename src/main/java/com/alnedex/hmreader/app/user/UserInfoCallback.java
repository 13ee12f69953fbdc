/*
 * Receives the user that UserLoader loads for initUser and hands it to UserManager. It installs
 * the user only if its id still matches, keeping the current balance.
 */
package com.alnedex.hmreader.app.user;

import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.presenter.UserLoader;

class UserInfoCallback implements UserLoader.UserLoadListener {

    final UserManager manager;

    UserInfoCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserLoaded(User user) {
        UserIdMatchCheck check = new UserIdMatchCheck(this, user);
        User old = manager.user;
        // The loaded user's balance is overwritten with the one already held, so a balance fetched
        // separately survives the profile refresh.
        if (old != null && user != null) {
            user.balance = old.balance;
        }
        manager.setUserIfMatches(user, check);
    }
}
