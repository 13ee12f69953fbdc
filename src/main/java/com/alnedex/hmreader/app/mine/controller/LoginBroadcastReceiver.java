/*
 * Receiver that answers any broadcast it is registered for by calling onLoginSuccess on the
 * settings activity; the intent is not read.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginBroadcastReceiver extends BroadcastReceiver {

    final SettingActivity_ activity;

    LoginBroadcastReceiver(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onLoginSuccess();
    }

}
