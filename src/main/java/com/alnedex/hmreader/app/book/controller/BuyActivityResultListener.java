/*
 * When a returning screen reports a first argument equal to RESULT_OK, refreshes the buy
 * activity's balance; the refresh callback then retries payment.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class BuyActivityResultListener implements ActivityResultListener {

    final BuyActivity activity;

    BuyActivityResultListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            activity.queryBalance(new BuyBalanceRefreshCallback(this));
        }
    }
}
