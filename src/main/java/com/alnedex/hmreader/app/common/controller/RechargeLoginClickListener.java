/*
 * Login button handler for the dialog shown when a recharge finishes while logged out. It logs the
 * click with the recharge amount, then opens login for UserBalanceHelper with a result listener
 * that holds this handler.
 */
package com.alnedex.hmreader.app.common.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.mine.controller.LoginActivity;
import com.alnedex.hmreader.app.vip2.UserBalanceHelper;
import com.alnedex.hmreader.common.util.EventStatistics;

/**
 * 充值完成后未登录弹窗的登录按钮点击
 */

class RechargeLoginClickListener implements AlertDialog.OnClickListener {

    final WebViewActivity activity;
    /**
     * Read from the RECHARGE_AMOUNT preference by handleRecharge; used here only for the
     * statistics event.
     */
    final String rechargeAmount;

    RechargeLoginClickListener(WebViewActivity activity, String rechargeAmount) {
        this.activity = activity;
        this.rechargeAmount = rechargeAmount;
    }

    @Override
    public void onClick(View v) {

        EventStatistics.logRechargeLogDialogLogin("PAGE_RECHARGE", rechargeAmount);
        LoginActivity.startLoginForTask(activity, activity, UserBalanceHelper.class, new RechargeLoginResultListener(this));
    }
}
