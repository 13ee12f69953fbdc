/*
 * Forwards any broadcast to the collect activity's refreshList, which redraws the adapter only
 * once a non-empty list has created it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refresh the list
 */
class ListRefreshReceiver extends BroadcastReceiver {
    final CollectActivity_ activity;

    ListRefreshReceiver(CollectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
