/*
 * Runnable posted to the UI thread that opens a purchase-record load by calling the load thread's
 * callback onStart.
 */
package com.alnedex.hmreader.app.mine.data;

 class PurchaseStartNotifier implements Runnable {
    final PurchaseRecordLoadThread loadThread;

    PurchaseStartNotifier(PurchaseRecordLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        loadThread.callback.onStart();
    }
}
