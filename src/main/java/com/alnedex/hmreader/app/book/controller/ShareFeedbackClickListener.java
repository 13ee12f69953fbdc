/*
 * Click handler that forwards a tap to the share dialog's shareToFriend, which opens the
 * error-correction screen and dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareFeedbackClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareFeedbackClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareToFriend();
    }
}
