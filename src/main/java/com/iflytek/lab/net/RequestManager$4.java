package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class RequestManager$4 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;
    final Object val$javaBean;

    RequestManager$4(RequestManager requestManager, ActionCallback actionCallback, Object obj) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
        this.val$javaBean = obj;
    }

    @Override
    public void run() {
        this.val$callback.onResponse(this.val$javaBean);
    }
}
