/*
 * When its view is clicked, opens the confirmation dialog of the WeChatFeedbackActivity_ it was
 * built with.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class WeChatFeedbackClickListener implements View.OnClickListener {

    final WeChatFeedbackActivity_ activity;

    WeChatFeedbackClickListener(WeChatFeedbackActivity_ activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.showWeChatDialog();
    }
}
