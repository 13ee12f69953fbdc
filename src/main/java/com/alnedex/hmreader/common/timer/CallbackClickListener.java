package com.alnedex.hmreader.common.timer;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

/**
 * Dialog button listener that calls onCallback on its AvatarPickerDialog host, forwarding the
 * click and nothing else.
 */
class CallbackClickListener implements AlertDialog.OnClickListener {

    final AvatarPickerDialog host;

    CallbackClickListener(AvatarPickerDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onCallback();
    }
}
