/*
 * Result listener handed to the login flow by RechargeLoginClickListener; it keeps a link back to
 * that handler and does nothing with the returned code or data.
 */
package com.alnedex.hmreader.app.common.controller;

import android.content.Intent;

import com.alnedex.hmreader.common.base.ActivityResultListener;

/**
 * 登录结果回调，不做处理
 */

class RechargeLoginResultListener implements ActivityResultListener {

    final RechargeLoginClickListener clickListener;

    RechargeLoginResultListener(RechargeLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }
}
