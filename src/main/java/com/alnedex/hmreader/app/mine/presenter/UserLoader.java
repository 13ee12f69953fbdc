/*
 * Loads user info through the data-layer UserManager. loadUser runs the request at once when the
 * given id passes UserManager.isValidUserId, and otherwise resolves an id first through
 * UserIdResolver. Both paths use the same UserLoadAction, which holds the Context and the
 * UserLoadListener.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;

public class UserLoader {

    com.alnedex.hmreader.app.mine.data.UserManager dataSource;

    public UserLoader() {
        this.dataSource = new com.alnedex.hmreader.app.mine.data.UserManager();
    }

    public void loadUser(final Context context, final String userId, final UserLoadListener listener) {
        UserLoadAction action = new UserLoadAction(this, context, listener);
        if (UserManager.isValidUserId(userId)) {
            action.execute(userId);
        } else {
            new UserIdResolver(action).resolveUserId();
        }
    }

    public interface UserLoadListener {
        void onUserLoaded(User user);
    }
}
