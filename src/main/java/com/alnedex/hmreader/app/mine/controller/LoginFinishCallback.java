/*
 * Result listener used after phone binding. On success it keeps the interceptor's bundle and
 * closes the page, which returns RESULT_OK; on failure it does nothing.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Bundle;

import com.iflytek.lab.exception.IflyException;

class LoginFinishCallback implements LoginActivity.LoginResultListener {

    final LoginActivity loginActivity;

    LoginFinishCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(Bundle data) {
        loginActivity.resultBundle = data;
        loginActivity.finish();
    }

    @Override
    public void onFailure(IflyException e) {
    }
}
