/*
 * Click handler that forwards any tap on its view to openVoucherList of the MineAccountActivity_
 * given at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class VoucherDateClickListener implements View.OnClickListener {

    final MineAccountActivity_ activity;

    VoucherDateClickListener(MineAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openVoucherList();
    }
}
