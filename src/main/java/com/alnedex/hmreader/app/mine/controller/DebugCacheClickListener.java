/*
 * Debug-screen click handler that clears the UserManager singleton's data; the held activity is
 * never read.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.alnedex.hmreader.app.user.UserManager;

class DebugCacheClickListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugCacheClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserManager.getInstance().clear();
    }
}
