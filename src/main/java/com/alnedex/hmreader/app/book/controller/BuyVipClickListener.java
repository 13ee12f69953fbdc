/*
 * Opens the VIP purchase flow from the buy screen, passing the activity's log bundle and a
 * listener that reinitializes the screen for result code 3.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.app.vip.VipServiceProvider;

class BuyVipClickListener implements View.OnClickListener {

    final BuyActivity activity;

    BuyVipClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipServiceProvider.getVipService().openVip(activity, new VipResultListener2(this), activity.getLogBundle());
    }
}
