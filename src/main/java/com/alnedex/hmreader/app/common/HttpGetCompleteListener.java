/*
 * Sends a parsed GET request once its preparation step completes. A one-element array shared with
 * ParseGetRequestRunnable serves as the hand-off slot between the two.
 */
package com.alnedex.hmreader.app.common;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.httpbridgt.JsHttpRequest;
import com.alnedex.hmreader.app.httpbridgt.JsHttpSender;

import java.lang.ref.WeakReference;

class HttpGetCompleteListener implements CommonExecutor.OnExecuteCompleteListener {
    final JSInterface jsInterface;
    final JsHttpRequest[] requests;
    final String callbackId;


    HttpGetCompleteListener(JSInterface jsInterface, JsHttpRequest[] requests, String callbackId) {
        this.jsInterface = jsInterface;
        this.requests = requests;
        this.callbackId = callbackId;
    }

    @Override
    public void onExecuteComplete() {
        // The slot stays null when parsing failed, so no request is sent for this callback id.
        if (requests[0] == null) return;
        // The WebView is passed through a WeakReference, so a pending response does not keep the
        // view reachable.
        JsHttpSender.get(callbackId, requests[0], new WeakReference<>(jsInterface.webView));
    }
}
