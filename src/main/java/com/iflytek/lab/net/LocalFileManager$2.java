package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;

class LocalFileManager$2 implements Runnable {
    final LocalFileManager this$0;
    final Exception val$e;
    final ActionCallback val$callback;

    LocalFileManager$2(LocalFileManager localFileManager, Exception exception, ActionCallback actionCallback) {
        this.this$0 = localFileManager;
        this.val$e = exception;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = IflyException.getException(this.val$e);
        Logging.d(LocalFileManager.TAG, exception.toString());
        this.val$callback.onFailure(exception);
    }
}
