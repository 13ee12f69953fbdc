/*
 * Continue button for the cellular warning. It sets the process-wide cellularConfirmed flag, so
 * later checks skip the dialog and the dismiss listener stays silent, then reports true.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

final class CellularConfirmListener implements AlertDialog.OnClickListener {
    final DialogUtils.ConfirmCallback callback;

    CellularConfirmListener(DialogUtils.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.cellularConfirmed = true;
        callback.onDecided(true);
    }
}
