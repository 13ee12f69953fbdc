/*
 * Click handler that sets the purchase activity's resultState to 2 and then finishes it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BuyVipActivity activity;

    ConfirmClickListener(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultState = 2;
        activity.finish();
    }
}
