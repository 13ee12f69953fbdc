/*
 * Runnable, posted to the UI thread by DialogConfirmStrategy, that shows a download confirmation
 * dialog for an anchor package. Its three listeners share this task's callback: the download
 * button answers true, while the cancel button and cancelling the dialog answer false.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

class DownloadConfirmDialogTask implements Runnable {
    final DialogConfirmStrategy strategy;
    final VirtualAnchorSelection item;
    final ConfirmDownloadChecker.ConfirmCallback callback;

    DownloadConfirmDialogTask(DialogConfirmStrategy strategy, VirtualAnchorSelection item, ConfirmDownloadChecker.ConfirmCallback callback) {
        this.strategy = strategy;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void run() {
        String title;
        String message;
        // The identifier kind picks between two title and message sets. Both messages receive the
        // package size as their format argument.
        if (item.identifier.isDis()) {
            title = strategy.activity.getString(R.string.download_dis_anchor_title);
            message = strategy.activity.getString(R.string.download_dis_anchor_message, item.identifier.packetSize);
        } else {
            title = strategy.activity.getString(R.string.download_offline_anchor_title);
            message = strategy.activity.getString(R.string.download_offline_anchor_message, item.identifier.packetSize);
        }
        AlertDialog dialog = new AlertDialog(strategy.activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setRightButton(strategy.activity.getString(R.string.download_text), new ConfirmClickListener(this));
        dialog.setLeftButton(strategy.activity.getString(R.string.cancel), new CancelClickListener(this));
        // Without this listener, cancelling the dialog would never answer the callback, and the
        // download request would stay pending.
        dialog.setOnCancelListener(new DismissListener(this));
        dialog.show();
    }
}
