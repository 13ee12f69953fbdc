/*
 * Cancel-button handler for the VIP-expired dialog that still calls startBuy for the chapter,
 * index and order listener held by the originating VIP status callback.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;

class VipCheckRetryClickListener implements AlertDialog.OnClickListener {

    final VipStatusCallback2 vipCheck;

    VipCheckRetryClickListener(VipStatusCallback2 vipCheck) {
        this.vipCheck = vipCheck;
    }

    @Override
    public void onClick(View view) {
        vipCheck.controller.startBuy(vipCheck.chapter, vipCheck.chapterIndex, vipCheck.callback, "popOpenVIPDialogIfNeeded");
    }
}
