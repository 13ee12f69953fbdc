/*
 * Click handler that forwards a tap to the share dialog's close, which only dismisses the dialog.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareCloseClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.close();
    }
}
