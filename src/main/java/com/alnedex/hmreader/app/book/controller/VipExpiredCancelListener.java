/*
 * Cancel button of the VIP-expired dialog: the reader still loads the chapter and page held by
 * VipStatusCallback3, with its presenter.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class VipExpiredCancelListener implements AlertDialog.OnClickListener {
    
    final VipStatusCallback3 callback;
    
    VipExpiredCancelListener(VipStatusCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.loadChapter(callback.chapter, callback.pageIndex, callback.presenter);
    }
}
