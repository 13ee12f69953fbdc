/*
 * Click handler that forwards a tap to the share dialog's openBookDetail, which opens the book
 * page when a book is set and then dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareBookDetailClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareBookDetailClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openBookDetail();
    }
}
