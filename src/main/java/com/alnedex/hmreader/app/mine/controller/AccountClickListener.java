/*
 * Click handler that forwards every click to openAccount on the settings activity given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AccountClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    AccountClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAccount();
    }

}
