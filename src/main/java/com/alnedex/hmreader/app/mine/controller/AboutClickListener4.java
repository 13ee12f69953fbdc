/*
 * Click handler that forwards every click to openAbout on the settings activity passed to its
 * constructor.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutClickListener4 implements View.OnClickListener {

    final SettingActivity_ activity;

    AboutClickListener4(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAbout();
    }

}
