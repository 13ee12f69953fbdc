package com.iflytek.lab.net;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

// 请求错误/异常处理
class RequestManager$12 implements Runnable {
    final RequestManager this$0;
    final String val$code;
    final String val$message;
    final ActionCallback val$callback;

    RequestManager$12(RequestManager requestManager, String str, String str2, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$code = str;
        this.val$message = str2;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = new IflyException(this.val$code, this.val$message);
        this.val$callback.onFailure(exception);
    }
}
