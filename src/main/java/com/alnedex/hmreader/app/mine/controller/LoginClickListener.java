/*
 * Click handler that forwards any tap on its view to submitLogin of the LoginActivity_ given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitLogin();
    }
}
