/*
 * Debug-screen click handler that starts a memory dump through the activity whenever the view is
 * tapped.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class DebugActivityClickListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugActivityClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dumpMemory();
    }
}
