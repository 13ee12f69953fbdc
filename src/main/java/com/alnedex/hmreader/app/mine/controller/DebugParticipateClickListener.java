/*
 * Debug-screen click handler that previews the voucher result dialog using a hand-built sample
 * activity.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;
import com.alnedex.hmreader.common.timer.VoucherResultDialog;

class DebugParticipateClickListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugParticipateClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removes the stored preference entry under this key before the dialog is shown.
        PreferenceUtils.getInstance().remove("vip_fast_expired_poped_books");
        // Sample values are fixed; giftType, giftExpiryDate and giftAmount are passed to the
        // dialog as written here.
        ParticipateOppActivity oppActivity = new ParticipateOppActivity();
        oppActivity.giftType = 2;
        oppActivity.giftExpiryDate = 420;
        oppActivity.giftAmount = 100;
        oppActivity.description = "描述";
        new VoucherResultDialog(activity, oppActivity, R.drawable.participate_sign_in_success).show();
    }
}
