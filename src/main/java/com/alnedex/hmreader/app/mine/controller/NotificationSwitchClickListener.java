/*
 * Click handler that forwards every click to showNotificationDialog on the settings activity
 * passed to its constructor.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class NotificationSwitchClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    NotificationSwitchClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNotificationDialog();
    }

}
