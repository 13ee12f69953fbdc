/*
 * Confirm action of the cancel-all dialog. It reaches the downloading fragment through the
 * listener that built the dialog and calls cancelTasks.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class CancelConfirmListener implements AlertDialog.OnClickListener {

    final CancelAllClickListener listener;

    CancelConfirmListener(CancelAllClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.cancelTasks();
    }

}
