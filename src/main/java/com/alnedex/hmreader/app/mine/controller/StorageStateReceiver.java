/*
 * Receives the media-unmounted broadcasts the download manager screen registers for and passes
 * each one to its handler as message 0. The activity's onPause clears any messages still pending.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorageStateReceiver extends BroadcastReceiver {

    final DownloadManagerActivity activity;

    StorageStateReceiver(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(0);
    }
}
