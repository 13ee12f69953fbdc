/*
 * Runs when the recharge success dialog closes: it first offers login to a logged-out user, then
 * enters the operation activity tied to the recharge trigger with the activity's log info.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.DialogInterface;

import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;

class RechargeDismissListener implements DialogInterface.OnDismissListener {

    final RechargeActivity activity;

    RechargeDismissListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showLoginPrompt();
        OppContent.participateOpPosActivity(activity, OppAct.TRIGGER_TYPE_RECHARGE, activity.getLogInfo());
    }

}
