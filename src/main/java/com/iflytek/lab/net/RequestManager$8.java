package com.iflytek.lab.net;

import okhttp3.Response;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;

class RequestManager$8 implements Runnable {
    final RequestManager this$0;
    final Response val$response;
    final ActionCallback val$callback;

    RequestManager$8(RequestManager requestManager, Response response, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$response = response;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        String code = String.valueOf(this.val$response.code());
        String msg = IflyApplication.getApp().getString(R.string.response_err, this.val$response.code());
        IflyException exception = new IflyException(code, msg);
        Logging.d("RequestManager", exception.toString());
        this.val$callback.onFailure(exception);
    }
}
