/*
 * Broadcast receiver that asks the main activity to refresh its playing tab for every intent
 * delivered, ignoring the intent's action and extras.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayingTabRefreshReceiver extends BroadcastReceiver {
    final MainActivity_ activity;

    PlayingTabRefreshReceiver(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshPlayingTab();
    }
}
