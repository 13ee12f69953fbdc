/*
 * Confirm-button handler for the off-Wi-Fi warning; a click queues every later chapter through
 * enqueueAllRemaining.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DownloadAllListener implements AlertDialog.OnClickListener {
    final AudioDownloadFragment owner;

    DownloadAllListener(AudioDownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.enqueueAllRemaining();
    }
}
