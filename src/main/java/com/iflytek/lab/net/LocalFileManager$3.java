package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;

class LocalFileManager$3 implements Runnable {
    final LocalFileManager this$0;
    final ActionCallback val$callback;

    LocalFileManager$3(LocalFileManager localFileManager, ActionCallback actionCallback) {
        this.this$0 = localFileManager;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        this.val$callback.onFinish();
    }
}
