/*
 * Cancel handler for the download confirmation dialog; cancelling the dialog counts as a negative
 * answer to the callback.
 */
package com.alnedex.hmreader.app.service;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnCancelListener {
    final DownloadConfirmDialogTask task;

    DismissListener(DownloadConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.callback.onConfirmed(false);
    }
}
