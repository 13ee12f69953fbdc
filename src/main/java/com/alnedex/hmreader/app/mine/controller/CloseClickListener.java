/*
 * Forwards each view click to finishPage on the LoginActivity_ instance passed in at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final LoginActivity_ loginActivity;

    CloseClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.finishPage();
    }
}
