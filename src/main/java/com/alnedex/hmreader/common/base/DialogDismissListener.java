/*
 * Dialog button handler that reports a negative decision: it passes false to the host's result
 * callback when one is set, and otherwise does nothing.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class DialogDismissListener implements AlertDialog.OnClickListener {

    final MainActivity host;

    DialogDismissListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.resultCallback != null) {
            host.resultCallback.onDecided(false);
        }
    }
}
