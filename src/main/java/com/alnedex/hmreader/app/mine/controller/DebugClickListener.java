/*
 * Click handler that forwards every click to openDebugActivity on the settings activity given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class DebugClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    DebugClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDebugActivity();
    }

}
