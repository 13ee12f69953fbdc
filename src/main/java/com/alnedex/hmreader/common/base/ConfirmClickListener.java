/*
 * Dialog button handler that reports a false decision to the main activity's pending
 * resultCallback. With no callback set, the click has no effect.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class ConfirmClickListener implements AlertDialog.OnClickListener {
    final MainActivity activity;

    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.resultCallback != null) {
            activity.resultCallback.onDecided(false);
        }
    }
}
