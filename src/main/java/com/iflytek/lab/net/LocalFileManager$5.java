package com.iflytek.lab.net;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.R;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;

class LocalFileManager$5 implements Runnable {
    final LocalFileManager this$0;
    final ActionCallback val$callback;

    LocalFileManager$5(LocalFileManager localFileManager, ActionCallback actionCallback) {
        this.this$0 = localFileManager;
        this.val$callback = actionCallback;
    }

    @Override
    public void run() {
        IflyException exception = new IflyException("-2000", IflyApplication
                .getApp().getString(R.string.response_structure_err));
        Logging.d(LocalFileManager.TAG, exception.toString());
        this.val$callback.onFailure(exception);
    }
}
