/*
 * Click handler that forwards a tap to the share dialog's shareMoments, which shares to WeChat
 * Moments and dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareMomentClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareMomentClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareMoments();
    }
}
