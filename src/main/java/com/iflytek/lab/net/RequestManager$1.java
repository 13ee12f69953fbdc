package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class RequestManager$1 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;

    RequestManager$1(RequestManager requestManager, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        this.val$callback.onStart();
    }
}
