/*
 * Left-button handler for the download confirmation dialog; a click reports a negative answer
 * through the task's callback.
 */
package com.alnedex.hmreader.app.service;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class CancelClickListener implements AlertDialog.OnClickListener {
    final DownloadConfirmDialogTask task;

    CancelClickListener(DownloadConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.callback.onConfirmed(false);
    }
}
