/*
 * Broadcast receiver that calls onLoginSuccess on the main activity for any intent delivered.
 * Which actions arrive depends on the filter it is registered with.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final MainActivity_ activity;

    LoginReceiver(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onLoginSuccess();
    }
}
