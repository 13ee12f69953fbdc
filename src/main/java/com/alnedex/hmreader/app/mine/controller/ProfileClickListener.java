/*
 * Click handler that forwards every click to openProfile on the settings activity given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    ProfileClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openProfile();
    }

}
