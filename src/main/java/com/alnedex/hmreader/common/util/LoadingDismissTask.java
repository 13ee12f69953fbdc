/*
 * Runs on its own thread and waits three seconds. If the ParticipateResultDialog is still showing,
 * it dismisses it and then sets dismissListener on it. An interrupt during the wait skips the
 * dismiss and only prints the trace.
 */
package com.alnedex.hmreader.common.util;

import android.content.DialogInterface;

import com.alnedex.hmreader.common.timer.ParticipateResultDialog;

final class LoadingDismissTask implements Runnable {
    final ParticipateResultDialog dialog;
    final DialogInterface.OnDismissListener dismissListener;

    LoadingDismissTask(ParticipateResultDialog dialog, DialogInterface.OnDismissListener dismissListener) {
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.setOnDismissListener(dismissListener);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
