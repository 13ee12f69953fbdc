/*
 * Runnable posted to the UI thread that ends a push-message load by calling the load thread's
 * callback onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

 class PushMessageFinishNotifier implements Runnable {
    final PushMessageLoadThread loadThread;

    PushMessageFinishNotifier(PushMessageLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.callback.onFinish();
    }
}
