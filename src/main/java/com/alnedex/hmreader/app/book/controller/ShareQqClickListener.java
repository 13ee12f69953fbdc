/*
 * Click handler that forwards a tap to the share dialog's shareQq, which shares through the
 * dispatcher and dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareQqClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareQqClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareQq();
    }
}
