/*
 * Click handler that forwards any tap on its view to openCouponPurchase of the
 * MineAccountActivity_ given at construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class NoLoginTipClickListener implements View.OnClickListener {

    final MineAccountActivity_ activity;

    NoLoginTipClickListener(MineAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openCouponPurchase();
    }
}
