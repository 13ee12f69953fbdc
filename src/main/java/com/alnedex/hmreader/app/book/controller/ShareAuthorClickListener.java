/*
 * Click handler that forwards a tap to the share dialog's openAuthor, which opens an author page
 * or an author search.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareAuthorClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareAuthorClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openAuthor();
    }
}
