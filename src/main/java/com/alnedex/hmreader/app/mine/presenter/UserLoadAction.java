/*
 * Fetches the user's info with the stored Context and the resolved user id, passing that id on to
 * UserLoadCallback. A failed id lookup is ignored, so nothing is reported to the listener.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.exception.IflyException;

class UserLoadAction implements UserIdCallback2 {
    final UserLoader loader;
    final Context context;
    final UserLoader.UserLoadListener listener;

    UserLoadAction(UserLoader loader, Context context, UserLoader.UserLoadListener listener) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void execute(String userId) {
        loader.dataSource.fetchUserInfo(context, userId, new UserLoadCallback(this, userId));
    }


    @Override
    public void onQueryUserIdFailed(IflyException e) {

    }
}
