/*
 * Handler that the download manager screen creates to receive storage-change messages, which
 * StorageStateReceiver sends as message 0.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final DownloadManagerActivity activity;

    RefreshHandler(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
