/*
 * Click handler that forwards a tap to the share dialog's shareWeChat, which shares through the
 * dispatcher and dismisses.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareWeChatClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareWeChatClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareWeChat();
    }
}
