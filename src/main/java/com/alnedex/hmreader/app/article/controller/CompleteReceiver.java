/*
 * Broadcast receiver that ignores the intent's contents and calls resetTimerIcon on its
 * ArticlePlayerActivity_ each time it receives a broadcast.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CompleteReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    CompleteReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.resetTimerIcon();
    }

}
