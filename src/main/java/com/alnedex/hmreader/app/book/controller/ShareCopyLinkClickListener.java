/*
 * Click handler that forwards a tap to the share dialog's copyLink, which copies the share URL and
 * shows a toast.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareCopyLinkClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareCopyLinkClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.copyLink();
    }
}
