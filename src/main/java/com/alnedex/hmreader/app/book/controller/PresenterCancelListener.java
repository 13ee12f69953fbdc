/*
 * Calls the captured presenter's onLoadFinish when its dialog is cancelled, so the load tied to
 * that dialog is ended.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.book.presenter.OrderListener;

class PresenterCancelListener implements DialogInterface.OnCancelListener {
    
    final BookReadFragment fragment;
    final OrderListener presenter;
    
    PresenterCancelListener(BookReadFragment fragment, OrderListener presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        presenter.onLoadFinish();
    }
}
