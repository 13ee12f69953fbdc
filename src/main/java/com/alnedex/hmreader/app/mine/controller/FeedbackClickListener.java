/*
 * Click handler that forwards every click to openFeedback on the settings activity given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    FeedbackClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFeedback();
    }

}
