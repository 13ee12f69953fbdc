/*
 * Cancel button for the cellular warning. It marks the shared handled flag so the dismiss listener
 * stays silent, then reports false to the caller.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

final class CellularCancelListener implements AlertDialog.OnClickListener {
    final boolean[] handled;
    final DialogUtils.ConfirmCallback callback;

    CellularCancelListener(boolean[] handled, DialogUtils.ConfirmCallback callback) {
        this.handled = handled;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        handled[0] = true;
        callback.onDecided(false);
    }
}
