/*
 * Runnable posted to the UI thread that ends a purchase-record load by calling the load thread's
 * callback onFinish.
 */
package com.alnedex.hmreader.app.mine.data;

 class PurchaseFinishNotifier implements Runnable {
    final PurchaseRecordLoadThread loadThread;

    PurchaseFinishNotifier(PurchaseRecordLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.callback.onFinish();
    }
}
