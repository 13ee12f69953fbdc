/*
 * Sets up the sign-in footer. With no network it hides the footer. Online, a sign-in cached today,
 * meaning the flag is set, the text is non-blank and the timestamp falls on the current day, shows
 * the footer in its signed-in state straight from preferences. Otherwise, if a first activity
 * exists, the server is queried and SignInStatusHandler updates the footer from the reply. With no
 * cached state and no activity, the footer is left as it is.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.mine.presenter.ActivityStatusPresenter;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.common.base.HMApp;

class SignInChecker implements Runnable  {

    final BookShelfFragment fragment;

    SignInChecker(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (IflyHelper.isConnectNetwork(HMApp.getInstance())) {
            boolean isSigned = PreferenceUtils.getInstance().getBoolean("is_signin");
            String context = PreferenceUtils.getInstance().getString("signin_success_text");
            // A missing timestamp reads as 0.
            long signTime = PreferenceUtils.getInstance().getLong("signin_time", 0);
            long currentTime = System.currentTimeMillis();
            // Looked up on every online run, even when the cached branch is taken.
            OppAct act = new OperationPositionManager().getFirstActivity(fragment.getContext());
            Logging.d("jdoe3", "is=" + isSigned + "=====context=" + context + "====time=" + signTime);
            if (isSigned && !StringUtils.isBlank(context) && DateTimeUtil.isSameDay(currentTime, signTime)) {
                fragment.footerLayout.setVisibility(View.VISIBLE);
                fragment.actionButton.setText(R.string.sign_lottery_sel);
                fragment.titleText.setText(context);
                fragment.actionButton.setBackgroundResource(R.drawable.sign_share_sel);
            } else if (act != null) {
                // The handler keeps this checker so it can reach the fragment's footer views when
                // the status arrives.
                ActivityStatusPresenter presenter = new ActivityStatusPresenter(new SignInStatusHandler(this, act));
                presenter.queryActivityStatus(IflyHelper.getDeviceId(fragment.getContext()), act.id);
            }
        } else {
            fragment.footerLayout.setVisibility(View.GONE);
        }
    }
}
