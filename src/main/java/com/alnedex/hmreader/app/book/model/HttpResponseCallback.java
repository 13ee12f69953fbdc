package com.alnedex.hmreader.app.book.model;

import c.Call;
import c.Callback;
import c.Response;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;

import java.io.IOException;

final class HttpResponseCallback implements Callback {

    final BookRemoteModel.TextResultListener listener;

    HttpResponseCallback(BookRemoteModel.TextResultListener resultListener) {
        listener = resultListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener != null) {
            listener.onFailure(e);
        }
        if (!call.c() && e != null) {
            if ("Canceled".equals(e.getMessage())) {
            } else {
            }
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.c();
        if (code >= 200 && code < 300) {
            String message = response.h().f();
            if (StringUtils.isNotBlank(message)) {
                Logging.i("BookChapterPresenter2", "LogUtils message data:" + message);
            }
            Dispatch.getInstance().postByUIThread(new DeliverResultTask(this, message));
        } else {
            IOException ioException = new IOException("服务器返回了: " + code);
            onFailure(call, ioException);
        }
    }
}
