/*
 * Confirm-button handler for the off-Wi-Fi warning; a click queues the next fifty chapters through
 * enqueueNext50.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class Download50Listener implements AlertDialog.OnClickListener {
    final AudioDownloadFragment owner;

    Download50Listener(AudioDownloadFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.enqueueNext50();
    }
}
