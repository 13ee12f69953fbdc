/*
 * Turns the OkHttp result of a request sent by JsHttpSender into a call to a JavaScript function
 * named by the page, run in a WebView. A 200 response calls the okcb function with the raw body
 * and the sent parameters as JSON. Other statuses call failcb with a leading 2, and network
 * failures call it with a leading 1. The WebView is held weakly, so a collected view gets no
 * script, and scripts go to the UI thread through the two runnables.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.webkit.WebView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.MapUtils;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

final class JsHttpCallback implements Callback {

    final JsHttpRequest request;

    /**
     * Weak so that a pending request does not keep the WebView alive; it is checked for null
     * before each post.
     */
    final WeakReference reference;

    /**
     * Parameters as the request builder held them, echoed back to the page as JSON in both
     * response paths.
     */
    final Map params;


    JsHttpCallback(JsHttpRequest request, WeakReference webViewRef, Map params) {
        this.request = request;
        this.reference = webViewRef;
        this.params = params;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            ExceptionHandler.reportError(e);
            // A null exception gives an empty message, so the page receives failcb(1,'').
            String msg = e == null ? "" : e.toString();
            // escape the message so it stays inside the single-quoted js string literal
            msg = msg.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            String error = "javascript:" + request.failcb + "(1,'" + msg + "')";
            WebView webView = (WebView) reference.get();
            // When the view is gone nothing is posted, but the error has still been reported
            // above.
            if (webView != null) {
                Dispatch mainThread = Dispatch.getInstance();
                mainThread.postByUIThread(new ErrorScriptRunnable(this, error, webView));
            }
        } catch (Throwable th) {
            ExceptionHandler.reportError(th);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        WebView webView = (WebView) reference.get();
        if (webView != null) {

            String js;

            // Any status other than exactly 200, other 2xx codes included, counts as failure. The
            // body is closed unread, and failcb gets 2, the status and the params, e.g.
            // failcb(2,404,{...}).
            if (statusCode != 200) {
                response.body().close();
                String paramJson = MapUtils.mapToJson(params);
                js = "javascript:" + request.failcb + "(2," + statusCode + "," + paramJson + ")";
            } else {
                // string() reads the whole body. It is pasted unquoted into the script, so the
                // body must itself be a valid JavaScript expression such as a JSON object.
                String body = response.body().string();

                Logging.d("jsbridge", "response body : " + body);

                String paramJson = MapUtils.mapToJson(params);
                js = "javascript:" + request.okcb + "(" + body + ", " + paramJson + ")";
            }

            Dispatch mainThread = Dispatch.getInstance();
            mainThread.postByUIThread(new ResponseScriptRunnable(this, js, webView));
        } else {
            response.body().close();
        }
    }
}
