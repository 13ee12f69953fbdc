/*
 * Receiver for the app's download-complete local broadcast that passes the intent to
 * reportDownloadSuccessEvent on the browser fragment.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final BrowserFragmentImpl fragment;

    DownloadCompleteReceiver(BrowserFragmentImpl fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reportDownloadSuccessEvent(intent);
    }
}
