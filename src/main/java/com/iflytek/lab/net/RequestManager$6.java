package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class RequestManager$6 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;
    final String val$result;

    RequestManager$6(RequestManager requestManager, ActionCallback actionCallback, String str) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
        this.val$result = str;
    }

    @Override
    public void run() {
        this.val$callback.onRawResponse(this.val$result);
    }
}
