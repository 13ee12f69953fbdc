package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;

class RequestManager$9 implements Runnable {
    final RequestManager this$0;
    final Exception val$e;
    final ActionCallback val$callback;

    RequestManager$9(RequestManager requestManager, Exception exception, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$e = exception;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = IflyException.getException(this.val$e);
        Logging.d("RequestManager", exception.toString());
        this.val$callback.onFailure(exception);
    }
}
