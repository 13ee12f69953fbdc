/*
 * Login button handler for the post-recharge prompt: it logs the click with the amount captured
 * when the prompt was built, then starts login with the recharge activity as both first arguments.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.util.EventStatistics;

class RechargeLoginClickListener implements AlertDialog.OnClickListener {

    final RechargeActivity activity;
    final String amount;

    RechargeLoginClickListener(RechargeActivity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View view) {
        EventStatistics.logRechargeLogDialogLogin("PAGE_RECHARGE", amount);
        LoginActivity.startLogin(activity, activity, new RechargeLoginResultListener(this));
    }

}
