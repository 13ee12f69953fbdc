/*
 * Result listener handed to the login interceptor after a successful login. On success it applies
 * the login again with skipMineInfo false, runs completeLogin, dismisses the loading dialog and
 * closes the page. On failure it marks the result as failed (2) and shows the error, leaving the
 * page open.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.presenter.LoginManager;
import com.alnedex.hmreader.common.util.EventStatistics;

class LoginSuccessCallback implements LoginActivity.LoginResultListener {

    final LoginActivity loginActivity;

    final User user;

    LoginSuccessCallback(LoginActivity loginActivity, User user) {
        this.loginActivity = loginActivity;
        this.user = user;
    }

    @Override
    public void onSuccess(Bundle data) {
        LoginManager.applyUserLogin(new com.alnedex.hmreader.app.mine.data.UserManager(), user, loginActivity, loginActivity.thirdPartyInfo, false);
        // Set before completeLogin and finish so that finish copies it into the RESULT_OK intent.
        loginActivity.resultBundle = data;
        loginActivity.completeLogin(user);
        if (loginActivity.loadingDialog != null && !loginActivity.isFinishing()) {
            loginActivity.loadingDialog.dismiss();
        }
        loginActivity.finish();
    }

    @Override
    public void onFailure(IflyException e) {
        loginActivity.resultCode = 2;
        EventStatistics.logLoginResult("0");
        if (e != null) {
            loginActivity.showToast(((IflyException) e).getMessage());
        }
    }

}
