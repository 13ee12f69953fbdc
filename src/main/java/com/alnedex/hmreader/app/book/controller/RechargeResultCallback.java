/*
 * Handles the result of the recharge screen opened from the download dialog. Only RESULT_OK
 * triggers a balance query; when the balance arrives, RechargeBalanceCallback retries the payment
 * for the stored charge info. Any other result code does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Intent;

import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class RechargeResultCallback implements ActivityResultListener {
    final DownloadDialogFragment fragment;
    final ChaptersChargeInfo chargeInfo;

    RechargeResultCallback(DownloadDialogFragment fragment, ChaptersChargeInfo chargeInfo) {
        this.fragment = fragment;
        this.chargeInfo = chargeInfo;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            //成功返回后刷新余额
            fragment.queryBalance(new RechargeBalanceCallback(this));
        }
    }
}
