/*
 * Confirmation strategy that asks the user. It posts a DownloadConfirmDialogTask to the activity's
 * UI thread, so the answer reaches the callback later, from the dialog.
 */
package com.alnedex.hmreader.app.service;

import android.app.Activity;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

final class DialogConfirmStrategy implements ConfirmDownloadChecker.ConfirmStrategy {
    final Activity activity;

    DialogConfirmStrategy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm(VirtualAnchorSelection item, ConfirmDownloadChecker.ConfirmCallback callback) {
        activity.runOnUiThread(new DownloadConfirmDialogTask(this, item, callback));
    }
}
