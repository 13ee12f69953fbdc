/*
 * Click handler that forwards any tap on its view to openVoucherPage of the MineAccountActivity_
 * given at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class RechargeGiftClickListener implements View.OnClickListener {

    final MineAccountActivity_ activity;

    RechargeGiftClickListener(MineAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openVoucherPage();
    }
}
