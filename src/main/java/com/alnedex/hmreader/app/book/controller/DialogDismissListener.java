/*
 * On dismissal, clears the fragment's bookDialog reference so it no longer points at a dialog that
 * is gone.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BookListenFragment controller;

    DialogDismissListener(BookListenFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.bookDialog = null;
    }
}
