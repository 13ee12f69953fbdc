package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class RequestManager$5 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;

    RequestManager$5(RequestManager requestManager, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        this.val$callback.onResponse(null);
    }
}
