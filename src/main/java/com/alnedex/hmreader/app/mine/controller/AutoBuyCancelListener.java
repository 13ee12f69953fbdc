/*
 * Cancel button of the delete dialog; it does nothing, so the records stay as they were.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class AutoBuyCancelListener implements AlertDialog.OnClickListener {

    final AutoBuyRecordActivity owner;

    AutoBuyCancelListener(AutoBuyRecordActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        //NOOP
    }
}
