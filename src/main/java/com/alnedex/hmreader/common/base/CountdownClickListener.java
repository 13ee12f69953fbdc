/*
 * Click handler that immediately hides the ad and splash screen on the main activity.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class CountdownClickListener implements View.OnClickListener {
    final MainActivity_ activity;

    CountdownClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideAdAndSplash();
    }
}
