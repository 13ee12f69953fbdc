/*
 * Receiver for system package-added broadcasts that passes the intent, whose data URI names the
 * package, to reportInstallSuccessEvent.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InstallSuccessReceiver extends BroadcastReceiver {
    final BrowserFragmentImpl fragment;

    InstallSuccessReceiver(BrowserFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reportInstallSuccessEvent(intent);
    }
}
