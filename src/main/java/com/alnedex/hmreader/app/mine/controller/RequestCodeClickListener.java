/*
 * Click listener that calls requestVerificationCode on the LoginActivity_ given at construction
 * and keeps no other state.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class RequestCodeClickListener implements View.OnClickListener {

    final LoginActivity_ loginActivity;

    RequestCodeClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.requestVerificationCode();
    }
}
