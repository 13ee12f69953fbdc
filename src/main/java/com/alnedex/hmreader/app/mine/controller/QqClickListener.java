/*
 * Forwards each view click to loginWithQq on the LoginActivity_ instance passed to its
 * constructor.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class QqClickListener implements View.OnClickListener {

    final LoginActivity_ loginActivity;

    QqClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.loginWithQq();
    }
}
