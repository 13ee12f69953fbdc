/*
 * Decides whether a freshly loaded user may replace the manager's user: its id must equal the
 * manager's visitorId at that moment.
 */
package com.alnedex.hmreader.app.user;

import android.text.TextUtils;

import com.alnedex.hmreader.app.bean.User;

class UserIdMatchCheck implements UserManager.UserMatcher {

    final UserInfoCallback parent;
    final User user;

    UserIdMatchCheck(UserInfoCallback parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    /**
     * This is evaluated inside setUserIfMatches' lock, so it compares against the current id. A
     * response for a user replaced meanwhile by setVisitorId or setUser is dropped. A null user
     * never matches.
     */
    @Override
    public boolean matches() {
        return user != null && TextUtils.equals(parent.manager.visitorId, user.getUserId());
    }
}
