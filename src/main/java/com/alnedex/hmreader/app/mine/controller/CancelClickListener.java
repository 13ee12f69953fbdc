/*
 * Click handler that sets the purchase activity's resultState to 0 before finishing it, so the
 * value is in place first.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BuyVipActivity activity;

    CancelClickListener(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultState = 0;
        activity.finish();
    }
}
