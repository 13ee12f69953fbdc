/*
 * Parses a POST request JSON string into a JsHttpRequest and stores it in slot 0 of an array
 * shared with HttpPostCompleteListener.
 */
package com.alnedex.hmreader.app.common;

import com.alnedex.hmreader.app.httpbridgt.JsHttpRequest;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ParsePostRequestRunnable implements Runnable {
    final JSInterface jsInterface;
    final String requestJson;
    final JsHttpRequest[] requests;


    ParsePostRequestRunnable(JSInterface jsInterface, String requestJson, JsHttpRequest[] requests) {
        this.jsInterface = jsInterface;
        this.requestJson = requestJson;
        this.requests = requests;
    }

    @Override
    public void run() {
        try {
            JsHttpRequest jsRequest = JsHttpRequest.parse(requestJson);
            requests[0] = jsRequest;
        } catch (Throwable t) {
            ExceptionHandler.reportError(t);
        }
    }
}
