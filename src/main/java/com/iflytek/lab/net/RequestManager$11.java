package com.iflytek.lab.net;

import android.util.Log;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

import java.io.IOException;

//请求失败
class RequestManager$11 implements Runnable {
    final RequestManager this$0;
    final Exception val$e;
    final ActionCallback val$callback;

    RequestManager$11(RequestManager requestManager, Exception exception, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$e = exception;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        if ((this.val$e instanceof IOException) && "Canceled".equals(this.val$e.getMessage())) {
            //用户主动取消请求
            Log.d("RequestManager", "用户取消了");
            return;
        }
        //其他异常
        IflyException exception = IflyException.getException(this.val$e);
        this.val$callback.onFailure(exception);
        this.val$callback.onFinish();
    }
}
