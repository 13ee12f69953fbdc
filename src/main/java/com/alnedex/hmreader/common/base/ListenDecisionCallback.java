/*
 * Turns a ResultCallback decision into dispatchBookPlay with a null book and isListen passed
 * through. This happens only while BookReadListenActivity reports its crash flag set; otherwise
 * the decision is dropped.
 */
package com.alnedex.hmreader.common.base;

import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;

class ListenDecisionCallback implements MainActivity.ResultCallback {
    final MainActivity activity;

    ListenDecisionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecided(boolean isListen) {
        if (BookReadListenActivity.isCrashFlagSet()) {
            activity.dispatchBookPlay(null, isListen);
        }
    }
}
