/*
 * Dialog button handler that turns push notifications off: it stops the push service, stores false
 * under the flag initViews reads, and relabels the status row as an offer to open them.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;

class NotificationCloseClickListener implements AlertDialog.OnClickListener {

    final SettingFragment fragment;

    NotificationCloseClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PushManager.stopWork(fragment);
        // Because this flag is persisted, the next initViews shows the open label too.
        PreferenceUtils.getInstance().putBoolean("notification_open_or_close_tag", false);
        fragment.notificationStatusText.setText(fragment.getString(R.string.set_click_open));
    }

}
