/*
 * Loads a user's stored purchase records off the UI thread. It reports onStart, onResponse and
 * onFinish back on the UI thread through three posted notifier runnables.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;

import java.util.List;

 class PurchaseRecordLoadThread extends Thread {
    final UserManager owner;
    final ActionCallback callback;
    final String userId;

    PurchaseRecordLoadThread(UserManager owner, ActionCallback callback, String userId) {
        this.owner = owner;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (callback != null) {
            // These zero-delay posts are made in start, response, finish order. With a null
            // callback the query still runs, but nothing is posted.
            Dispatch.getInstance().postDelayedByUIThread(new PurchaseStartNotifier(this), 0);
        }
        List<PurchaseRecordInfo> purchaseRecordInfos = PurchaseRecordManager.getInstance().queryPurchases(userId);
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PurchaseResponseNotifier(this, purchaseRecordInfos), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PurchaseFinishNotifier(this), 0);
        }
    }
}
