/*
 * Clears the host activity's pendingDialog reference whenever the dialog it is attached to is
 * dismissed, so the host no longer holds it.
 */
package com.alnedex.hmreader.common.base;

import android.content.DialogInterface;

class DialogDismissResetListener implements DialogInterface.OnDismissListener {

    final BaseActivity host;

    DialogDismissResetListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.pendingDialog = null;
    }
}
