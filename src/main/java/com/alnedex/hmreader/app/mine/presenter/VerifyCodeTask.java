/*
 * Keeps the mobile number and the code until a user id is resolved. It then asks UserManager to
 * send them with a VerifyCodeCallback. A failed lookup is reported to the view as a bind failure.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.exception.IflyException;

class VerifyCodeTask implements UserIdCallback2 {
    final VerifyCodePresenter outer;
    final String mobile;
    final String verifyCode;

    VerifyCodeTask(VerifyCodePresenter outer, String mobile, String verifyCode) {
        this.outer = outer;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public void execute(String userId) {
        outer.model.sendVerifyCode(mobile, verifyCode, new VerifyCodeCallback(this));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        if (outer.view != null) {
            outer.view.onBindPhoneFailure();
        }
    }
}
