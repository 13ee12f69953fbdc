/*
 * Turns submit results from FeedbackActivity into UI actions on the handler's thread. Codes 0 and
 * 3 show the failure toast; code 1 closes the activity and sends a local FEED_SUCCESS broadcast.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.alnedex.hmreader.R;

class FeedbackResultHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackResultHandler(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showToast(R.string.feed_faild);
                break;
            case 1:
                activity.finish();
                // A local broadcast, delivered only to receivers in this app process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.iflytek.ggread.action.FEED_SUCCESS"));
                break;
            case 3:
                activity.showToast(R.string.feed_faild);
                break;
        }

    }
}
