/*
 * Result handler for the login flow started from the account screen. Only on RESULT_OK does it
 * hide the not-logged-in tip and ask UserManager to fetch the balance again, which then arrives
 * through the activity's onBalanceLoaded.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.ActivityResultListener;

class RechargeResultListener implements ActivityResultListener {

    final BaseMineAccountActivity activity;

    RechargeResultListener(BaseMineAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            activity.rechargeLayout.setVisibility(View.GONE);
            Logging.d("MineAccountActivity", "queryBalanceInfo");
            UserManager.getInstance().fetchBalance(activity);
        }
    }
}
