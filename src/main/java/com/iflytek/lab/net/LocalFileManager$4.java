package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;

class LocalFileManager$4 implements Runnable {
    final LocalFileManager this$0;
    final String val$code;
    final String val$message;
    final ActionCallback val$callback;

    LocalFileManager$4(LocalFileManager localFileManager, String str, String str2, ActionCallback actionCallback) {
        this.this$0 = localFileManager;
        this.val$code = str;
        this.val$message = str2;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = new IflyException(this.val$code, this.val$message);
        Logging.d(LocalFileManager.TAG, exception.toString());
        this.val$callback.onFailure(exception);
    }
}
