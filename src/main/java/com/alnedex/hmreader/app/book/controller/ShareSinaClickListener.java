/*
 * Click handler that forwards a tap to the share dialog's shareSina, which dismisses and then
 * shares through the dispatcher.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareSinaClickListener implements View.OnClickListener {
    final ShareDialogFragmentBinder dialog;

    ShareSinaClickListener(ShareDialogFragmentBinder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.shareSina();
    }
}
