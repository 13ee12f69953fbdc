/*
 * Confirm action of the downloaded list's clear dialog, forwarding the click to deleteRecords on
 * the fragment it was built with.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class ClearAllListener implements AlertDialog.OnClickListener {

    final DownloadedFragment fragment;

    ClearAllListener(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteRecords();
    }
}
