package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class LocalFileManager$1 implements Runnable {
    final LocalFileManager this$0;
    final ActionCallback val$callback;
    final Object val$javaBean;

    LocalFileManager$1(LocalFileManager localFileManager, ActionCallback actionCallback, Object obj) {
        this.this$0 = localFileManager;
        this.val$callback = actionCallback;
        this.val$javaBean = obj;
    }

    @Override
    public void run() {
        this.val$callback.onResponse(this.val$javaBean);
    }
}
