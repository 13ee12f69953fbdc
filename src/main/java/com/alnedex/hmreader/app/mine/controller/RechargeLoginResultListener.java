/*
 * Result handler for the post-recharge login; it keeps the click listener that created it, and its
 * callback ignores the result code and data.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

class RechargeLoginResultListener implements ActivityResultListener {

    final RechargeLoginClickListener clickListener;

    RechargeLoginResultListener(RechargeLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) { }

}
