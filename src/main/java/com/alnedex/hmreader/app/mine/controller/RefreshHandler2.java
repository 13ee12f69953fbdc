/*
 * Ignores the message content and reloads the downloaded list on every message, as posted by
 * DownloadedFragment's content observer.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {

    final DownloadedFragment fragment;

    RefreshHandler2(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.refreshData();
    }
}
