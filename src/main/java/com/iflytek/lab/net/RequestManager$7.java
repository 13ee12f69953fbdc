package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class RequestManager$7 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;
    final String val$finalData;

    RequestManager$7(RequestManager requestManager, ActionCallback actionCallback, String str) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
        this.val$finalData = str;
    }

    @Override
    public void run() {
        this.val$callback.onResponse(this.val$finalData);
    }
}
