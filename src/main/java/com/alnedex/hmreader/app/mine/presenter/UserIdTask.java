/*
 * Keeps a Context and a key until a user id is resolved. It then starts
 * UserManager.updateUserField with a UserIdRequestCallback. A failed lookup is ignored.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.exception.IflyException;

class UserIdTask implements UserIdCallback2 {
    final UserIdPresenter outer;
    final Context context;
    final String key;

    UserIdTask(UserIdPresenter outer, Context context, String key) {
        this.outer = outer;
        this.context = context;
        this.key = key;
    }

    @Override
    public void execute(final String userId) {
        outer.model.updateUserField(context, key, new UserIdRequestCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {

    }
}
