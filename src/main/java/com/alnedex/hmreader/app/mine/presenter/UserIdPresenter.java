/*
 * Resolves a user id, then calls UserManager.updateUserField with the given Context and key
 * through UserIdTask.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.view.EmptyCallback;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class UserIdPresenter {
    UserManager model;
    EmptyCallback view;

    public UserIdPresenter(EmptyCallback view) {
        this.view = view;
        model = new UserManager();
    }

    public void queryAccount(final Context context, final String key) {
        UserIdTask task = new UserIdTask(this, context, key);
        new UserIdResolver(task).resolveUserId();
    }

}
