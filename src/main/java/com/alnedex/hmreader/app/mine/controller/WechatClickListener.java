/*
 * Forwards each view click to loginWithWechat on the LoginActivity_ instance passed to its
 * constructor.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class WechatClickListener implements View.OnClickListener {

    final LoginActivity_ loginActivity;

    WechatClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.loginWithWechat();
    }
}
