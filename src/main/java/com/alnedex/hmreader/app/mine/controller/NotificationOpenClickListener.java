/*
 * Dialog button handler that turns push notifications on: it stores true under the shared flag,
 * starts the push service and relabels the status row as an offer to close them.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;

class NotificationOpenClickListener implements AlertDialog.OnClickListener {

    final SettingFragment fragment;

    NotificationOpenClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtils.getInstance().putBoolean("notification_open_or_close_tag", true);
        // The service starts with the application context and the API key read from string
        // resources.
        PushManager.startWork(fragment.getApplicationContext(), 0, fragment.getString(R.string.push_baidu_api_key));
        fragment.notificationStatusText.setText(fragment.getString(R.string.set_click_close));
    }

}
