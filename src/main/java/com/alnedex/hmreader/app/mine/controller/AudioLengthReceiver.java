/*
 * Receives the total downloaded audio size as a broadcast and passes it to the download manager
 * screen. A missing extras bundle becomes an empty one, so getLong returns 0 and the screen shows
 * a size of zero.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class AudioLengthReceiver extends BroadcastReceiver {

    final DownloadManagerActivity_ activity;

    AudioLengthReceiver(DownloadManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        long audioLength = extras.getLong("audio_length");
        activity.refreshStorage(audioLength);
    }
}
