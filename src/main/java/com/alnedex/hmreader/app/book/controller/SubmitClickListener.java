/*
 * Debounced handler for the error report's send button: it checks the form, then continues the
 * submission.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.presenter.AccountInfoPresenter;
import com.alnedex.hmreader.common.widget.DebouncedClickListener;

class SubmitClickListener extends DebouncedClickListener {
    final ErrorCorrectionActivity activity;

    SubmitClickListener(ErrorCorrectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        //只有默认反馈类型时不允许反馈内容为空

        final String chargeMode = activity.getChargeMode();
        // getChargeMode saves the draft and returns "5", "12" or "18" when nothing was ticked.
        // When the returned string is exactly one of these, the description must not be empty;
        // otherwise a toast is shown and nothing is sent.
        if (("5".equals(chargeMode) || "12".equals(chargeMode) || "18".equals(chargeMode))
                && "".equals(activity.getCategory())) {
            activity.showToast(R.string.read_feed_content_no_null);
            return;
        }
        // Otherwise submission continues by loading account info, with the activity as the
        // presenter's callback.
        AccountInfoPresenter presenter = new AccountInfoPresenter(activity);
        presenter.loadAccountInfo();
    }
}
