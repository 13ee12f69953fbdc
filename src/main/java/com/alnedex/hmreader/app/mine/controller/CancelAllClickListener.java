/*
 * Click handler for the downloading list's clear-all button. It opens a confirmation dialog whose
 * left button cancels every task through CancelConfirmListener, while the right button only
 * carries a label.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.R;

class CancelAllClickListener implements View.OnClickListener {

    final DownloadingFragment fragment;

    CancelAllClickListener(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = new AlertDialog(fragment.context);
        dialog.setMessage(R.string.clear_downloading_task);
        dialog.setRightButton(R.string.cancel);
        dialog.setLeftButton(R.string.cancel_empty, new CancelConfirmListener(this));
        dialog.show();
    }
}
