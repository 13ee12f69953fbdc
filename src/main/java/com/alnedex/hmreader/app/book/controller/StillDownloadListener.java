/*
 * Confirm-button handler for the off-Wi-Fi warning; a click queues only the current chapter
 * through enqueueCurrentChapter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class StillDownloadListener implements AlertDialog.OnClickListener {
    final AudioDownloadFragment owner;

    StillDownloadListener(AudioDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.enqueueCurrentChapter();
    }
}
