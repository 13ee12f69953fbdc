/*
 * Download-complete receiver registered by AnnotatedDownloadFragment; each broadcast makes the
 * fragment requery and redisplay its records.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordsChangedReceiver extends BroadcastReceiver {
    final AnnotatedDownloadFragment fragment;

    RecordsChangedReceiver(AnnotatedDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reload();
    }
}
