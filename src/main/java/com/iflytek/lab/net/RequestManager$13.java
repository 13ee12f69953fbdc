package com.iflytek.lab.net;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;

class RequestManager$13 implements Runnable {
    final RequestManager this$0;
    final ActionCallback val$callback;

    RequestManager$13(RequestManager requestManager, ActionCallback actionCallback) {
        this.this$0 = requestManager;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = new IflyException("-2000", IflyApplication
                .getApp().getString(R.string.response_structure_err));
        this.val$callback.onFailure(exception);
    }
}
