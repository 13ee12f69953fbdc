/*
 * Click handler that finishes the purchase activity without touching resultState, so it keeps
 * whatever value it last held.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BuyVipActivity activity;

    FinishClickListener(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
