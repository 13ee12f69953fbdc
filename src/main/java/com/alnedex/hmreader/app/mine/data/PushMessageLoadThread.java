/*
 * Reads all stored push messages through PushMessageStore off the UI thread. It then posts the
 * list, followed by the finish signal, to the UI thread.
 */
package com.alnedex.hmreader.app.mine.data;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.PushMessageInfo;

import java.util.List;

 class PushMessageLoadThread extends Thread {
    final PushMessageStore store;
    final ActionCallback callback;

    PushMessageLoadThread(PushMessageStore store, ActionCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list is null if the store hit an exception, and that null is still passed to
        // onResponse.
        List<PushMessageInfo> pushMessageInfoList = store.getAllPushMessages();
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PushMessageListResponder(this, pushMessageInfoList), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new PushMessageFinishNotifier(this), 0);
        }
    }
}
