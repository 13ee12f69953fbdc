/*
 * Click handler that forwards a tap to the share dialog's shareQzone, which shares through the
 * dispatcher and dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareQzoneClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareQzoneClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareQzone();
    }
}
