/*
 * Broadcast receiver that, for any intent it gets, tells the collect activity it was built with to
 * redraw its list adapter.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver extends BroadcastReceiver {
    final CollectActivity_ activity;

    AdapterRefreshReceiver(CollectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshAdapter();
    }
}
