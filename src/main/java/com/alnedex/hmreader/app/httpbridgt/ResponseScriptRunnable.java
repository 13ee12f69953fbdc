/*
 * Runs the success or status-failure script built in onResponse inside the WebView once it is
 * posted through postByUIThread; errors are printed and swallowed.
 */
package com.alnedex.hmreader.app.httpbridgt;

import android.os.Build;
import android.webkit.WebView;

class ResponseScriptRunnable implements Runnable {
    final JsHttpCallback callback;
    final String script;
    final WebView view;

    ResponseScriptRunnable(JsHttpCallback callback, String script, WebView webView) {
        this.callback = callback;
        this.script = script;
        this.view = webView;
    }

    @Override
    public void run() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Strips the "javascript:" prefix for evaluateJavascript on API 19 and later;
                // older levels load the whole string as a URL.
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
