/*
 * Parses a GET request description string into a JsHttpRequest and stores it in slot 0 of an array
 * shared with HttpGetCompleteListener.
 */
package com.alnedex.hmreader.app.common;

import com.alnedex.hmreader.app.httpbridgt.JsHttpRequest;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class ParseGetRequestRunnable implements Runnable {
    final JSInterface jsInterface;
    final String requestUrl;
    final JsHttpRequest[] requests;


    ParseGetRequestRunnable(JSInterface jsInterface, String requestUrl, JsHttpRequest[] requests) {
        this.jsInterface = jsInterface;
        this.requestUrl = requestUrl;
        this.requests = requests;
    }

    @Override
    public void run() {
        try {
            JsHttpRequest jsRequest = JsHttpRequest.parse(requestUrl);
            requests[0] = jsRequest;
        } catch (Throwable t) {
            ExceptionHandler.reportError(t);
        }
    }
}
