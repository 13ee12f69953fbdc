/*
 * Sends a mobile number and a verification code through UserManager once a user id is resolved.
 * The view hears only whether binding succeeded or failed.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.alnedex.hmreader.app.mine.view.LoadCallback;
import com.alnedex.hmreader.app.mine.data.UserManager;

public class VerifyCodePresenter {
    LoadCallback view;
    UserManager model;

    public VerifyCodePresenter(LoadCallback view) {
        this.view = view;
        model = new UserManager();
    }


    public void verifyCode(final String mobile, final String verifyCode) {
        VerifyCodeTask task = new VerifyCodeTask(this, mobile, verifyCode);
        new UserIdResolver(task).resolveUserId();
    }
}
