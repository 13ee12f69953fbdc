/*
 * Click handler that forwards any tap on its view to loginWithSinaWeibo of the LoginActivity_ it
 * was built with.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class WeiboLoginClickListener implements View.OnClickListener {

    final LoginActivity_ activity;

    WeiboLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithSinaWeibo();
    }
}
