/*
 * Runnable posted to the UI thread that passes the purchase list read by the load thread,
 * unchanged, to its callback's onResponse.
 */
package com.alnedex.hmreader.app.mine.data;

import java.util.List;

 class PurchaseResponseNotifier implements Runnable {
    final PurchaseRecordLoadThread loadThread;
    final List purchases;

    PurchaseResponseNotifier(PurchaseRecordLoadThread loadThread, List purchases) {
        this.loadThread = loadThread;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        loadThread.callback.onResponse(purchases);
    }
}
