/*
 * OkHttp Callback for BookRemoteModel.downloadText. A 2xx response has its body read as a string
 * on OkHttp's callback thread and posted to the UI thread through DeliverResultTask. Any other
 * status closes the response and goes to onFailure as an IOException whose message includes the
 * code.
 */
package com.alnedex.hmreader.app.book.model;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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
        if (!call.isCanceled() && e != null) {
            if ("Canceled".equals(e.getMessage())) {
            } else {
            }
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        // Success means a status from 200 to 299.
        if (code >= 200 && code < 300) {
            // ResponseBody.string() reads the whole body and closes it.
            String message = response.body().string();
            if (StringUtils.isNotBlank(message)) {
                Logging.i("BookChapterPresenter2", "LogUtils message data:" + message);
            }
            Dispatch.getInstance().postByUIThread(new DeliverResultTask(this, message));
        } else {
            // The unread response is closed before it is reported as a failure; a 404 gives a
            // message ending in 404.
            response.close();
            IOException ioException = new IOException("服务器返回了: " + code);
            onFailure(call, ioException);
        }
    }
}
