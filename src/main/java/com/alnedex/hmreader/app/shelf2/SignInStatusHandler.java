/*
 * Applies the server's activity status to the sign-in footer. Any non-null status is first
 * reported to stats as a show. A not-participated status shows the footer with the status text and
 * clears the stored sign-in flag. Any other status shows the footer as signed in, switches the
 * button text and background, and stores the flag, text and current time so SignInChecker can skip
 * the query for the rest of the day. Errors and null statuses leave the footer untouched.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppActStatus;
import com.alnedex.hmreader.app.mine.view.OppActCallback;
import com.alnedex.hmreader.app.operation.OppActStatAPI;

class SignInStatusHandler implements OppActCallback {

    final SignInChecker checker;
    final OppAct act;

    SignInStatusHandler(SignInChecker checker, OppAct act) {
        this.checker = checker;
        this.act = act;
    }

    @Override
    public void onStatus(OppActStatus status) {
        if (status != null) {
            OppActStatAPI.reportOppShow(act);

            if (status.status == OppActStatus.STATUS_NOT_PARTICIPATE) {
                if (checker.fragment.footerLayout != null) {
                    checker.fragment.footerLayout.setVisibility(View.VISIBLE);
                    checker.fragment.titleText.setText(status.description);
                    PreferenceUtils.getInstance().putBoolean("is_signin", false);
                }
            } else {
                checker.fragment.footerLayout.setVisibility(View.VISIBLE);
                PreferenceUtils.getInstance().putBoolean("is_signin", true);
                PreferenceUtils.getInstance().putString("signin_success_text", status.description);
                PreferenceUtils.getInstance().putLong("signin_time", System.currentTimeMillis());
                checker.fragment.actionButton.setText(R.string.sign_lottery_sel);
                // The text is read back from the preference just written, so it equals
                // status.description.
                checker.fragment.titleText.setText(PreferenceUtils.getInstance().getString("signin_success_text"));
                checker.fragment.actionButton.setBackgroundResource(R.drawable.sign_share_sel);
            }
        }
    }

    @Override
    public void onError(IflyException e) {
    }
}
