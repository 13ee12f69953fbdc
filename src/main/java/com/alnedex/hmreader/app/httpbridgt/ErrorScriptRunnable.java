/*
 * Runs a failure script built by JsHttpCallback.onFailure and posted through postByUIThread inside
 * the WebView; any error while running it is printed and swallowed.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.os.Build;
import android.webkit.WebView;

class ErrorScriptRunnable implements Runnable {
    final JsHttpCallback callback;
    final String script;
    final WebView view;

    ErrorScriptRunnable(JsHttpCallback httpCallback, String script, WebView webView) {
        this.callback = httpCallback;
        this.script = script;
        this.view = webView;
    }

    @Override
    public void run() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // On API 19 and later the "javascript:" prefix is stripped because
                // evaluateJavascript takes bare source; older levels load the whole string as a
                // URL.
                String js = script.substring("javascript:".length());
                view.evaluateJavascript(js, null);
            } else {
                view.loadUrl(script);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
