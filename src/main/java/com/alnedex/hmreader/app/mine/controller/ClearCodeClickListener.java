/*
 * Forwards each view click to clearCode on the LoginActivity_ instance passed in at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {

    final LoginActivity_ loginActivity;

    ClearCodeClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.clearCode();
    }
}
