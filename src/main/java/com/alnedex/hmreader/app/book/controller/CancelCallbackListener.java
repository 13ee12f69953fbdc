/*
 * Dialog cancel handler that ends the pending order flow by calling onLoadFinish on the captured
 * order listener, so a caller waiting on that listener is released when the user cancels.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.book.presenter.OrderListener;

class CancelCallbackListener implements DialogInterface.OnCancelListener {
    final BookListenFragment controller;
    final OrderListener callback;

    CancelCallbackListener(BookListenFragment controller, OrderListener callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onLoadFinish();
    }
}
