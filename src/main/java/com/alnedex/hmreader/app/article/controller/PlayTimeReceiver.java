/*
 * Receiver that reads the int "playTime" extra and passes it to onTimerUpdate on its activity.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PlayTimeReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    PlayTimeReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // An absent key reads as 0, so a broadcast without extras still calls onTimerUpdate with
        // 0.
        int playTime = bundle.getInt("playTime");
        activity.onTimerUpdate(playTime);
    }

}
