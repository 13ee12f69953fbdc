/*
 * Receiver that reads four int extras from a player broadcast and passes them to updateProgress in
 * the order percent, duration, elapsed progress, type.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PlayerProgressReceiver extends BroadcastReceiver {

    final ArticlePlayerActivity_ activity;

    PlayerProgressReceiver(ArticlePlayerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each missing key reads as 0, so an intent with no extras calls updateProgress(0, 0, 0,
        // 0).
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        int playPercent = bundle.getInt("player.percent");
        int duration = bundle.getInt("player.duration");
        int elapseTime = bundle.getInt("player.progress");
        int type = bundle.getInt("player.type");
        activity.updateProgress(playPercent, duration, elapseTime, type);
    }

}
