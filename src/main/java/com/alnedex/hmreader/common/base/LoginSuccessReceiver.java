/*
 * Receiver for the login-success local broadcast that tells the browser fragment to run
 * loginSuccess, without reading the intent.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {
    final BrowserFragmentImpl fragment;

    LoginSuccessReceiver(BrowserFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loginSuccess();
    }
}
