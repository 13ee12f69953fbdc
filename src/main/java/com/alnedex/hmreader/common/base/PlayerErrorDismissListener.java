/*
 * Center-button listener for the player error dialog. It dismisses the dialog stored on the
 * receiver's activity but leaves the field set, so a later error reuses the same instance.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class PlayerErrorDismissListener implements AlertDialog.OnClickListener {

    final PlayerEventReceiver receiver;

    PlayerErrorDismissListener(PlayerEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.playerErrorDialog.dismiss();
    }
}
