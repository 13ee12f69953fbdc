/*
 * On every broadcast it receives, redraws the activity's current rows without reloading history
 * data.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BrowseHistoryReceiver extends BroadcastReceiver {

    final BrowseHistoryActivity_ activity;

    BrowseHistoryReceiver(BrowseHistoryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList();
    }
}
