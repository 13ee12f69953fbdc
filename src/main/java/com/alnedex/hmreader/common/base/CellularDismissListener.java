/*
 * Dismiss handler for the cellular warning. It reports false only when the dialog closed with
 * neither confirm nor cancel pressed. Confirm sets the static flag and cancel sets handled[0], and
 * either one suppresses this report.
 */
package com.alnedex.hmreader.common.base;

import android.content.DialogInterface;

final class CellularDismissListener implements DialogInterface.OnDismissListener {
    final boolean[] handled;
    final DialogUtils.ConfirmCallback callback;

    CellularDismissListener(boolean[] handled, DialogUtils.ConfirmCallback callback) {
        this.handled = handled;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!DialogUtils.cellularConfirmed && !handled[0]) {
            callback.onDecided(false);
        }
    }
}
