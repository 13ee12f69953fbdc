/*
 * Callback for joining an activity from the sign-in footer. On a non-null result it reports a
 * close to stats and shows a timed dialog with the gift amount, or a voucher dialog built from the
 * result. It then switches the footer button to its disabled signed-in look with the result text
 * and stores the sign-in flag, text and time. Start, failure and a null result change nothing.
 */
package com.alnedex.hmreader.app.shelf2;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.ParticipateOppActivity;
import com.alnedex.hmreader.app.mine.view.OppParticipateListener;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.common.util.DialogUtils;

class ParticipateResultHandler implements OppParticipateListener {

    final BookShelfFragment fragment;
    final OppAct act;

    ParticipateResultHandler(BookShelfFragment fragment, OppAct act) {
        this.fragment = fragment;
        this.act = act;
    }

    @Override
    public void onParticipateOppActStart() {
    }

    @Override
    public void onParticipateOppActSuccess(ParticipateOppActivity result) {
        if (result != null) {
            OppActStatAPI.reportOppClose(act);

            if (ParticipateOppActivity.GIFT_TYPE == result.giftType) {
                DialogUtils.showTimedDialog(fragment.getContext(), String.valueOf(result.giftAmount), R.drawable.activityresult);
            } else if (result.giftType == ParticipateOppActivity.GIFT_TYPE_VOUCHERS) {
                DialogUtils.showOppDialog(fragment.getContext(), result, R.drawable.activityresult);
            }

            fragment.actionButton.setText(R.string.sign_lottery_sel);
            fragment.titleText.setText(result.description);
            fragment.actionButton.setBackgroundResource(R.drawable.sign_share_sel);
            fragment.actionButton.setEnabled(false);
            // These three keys are written together; SignInChecker restores the signed-in footer
            // only when the flag is true, the text is not blank and the time is on the current
            // day.
            PreferenceUtils.getInstance().putBoolean("is_signin", true);
            PreferenceUtils.getInstance().putString("signin_success_text", result.description);
            PreferenceUtils.getInstance().putLong("signin_time", System.currentTimeMillis());
        }
    }

    @Override
    public void onParticipateOppActFailed(IflyException e) {
    }

}
