/*
 * Passes every key event of an AlertDialog to DialogUtils.handleBackKey, which exits on a second
 * back release within 1.5 seconds. Returning false leaves the event unconsumed.
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.lab.dialog.AlertDialog;

final class ExitKeyListener implements DialogInterface.OnKeyListener {
    final AlertDialog alertDialog;
    final Context context;

    ExitKeyListener(AlertDialog alertDialog, Context context) {
        this.alertDialog = alertDialog;
        this.context = context;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        DialogUtils.handleBackKey(keyCode, event, alertDialog, context);
        return false;
    }
}
