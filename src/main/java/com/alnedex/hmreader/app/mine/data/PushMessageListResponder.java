/*
 * Runnable posted to the UI thread that hands the push-message list read by PushMessageLoadThread
 * to its callback's onResponse.
 */
package com.alnedex.hmreader.app.mine.data;

import java.util.List;

 class PushMessageListResponder implements Runnable {
    final PushMessageLoadThread loadThread;
    final List messages;

    PushMessageListResponder(PushMessageLoadThread loadThread, List messages) {
        this.loadThread = loadThread;
        this.messages = messages;
    }

    @Override
    public void run() {
        loadThread.callback.onResponse(messages);
    }
}
