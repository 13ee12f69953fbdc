/*
 * Passes the string from an asynchronous action into the page by calling the page's JavaScript
 * adContentCallback function. Failures are ignored.
 */
package com.alnedex.hmreader.app.common;

import android.util.Log;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;

class AdContentCallback extends ActionCallback<String> {
    final JSInterface jsInterface;

    AdContentCallback(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onResponse(String o) {
        showAdContent(o);
    }

    public void showAdContent(String content) {
        // The content is URL-encoded before it goes inside the quoted JavaScript argument, so the
        // page must decode it to get the original text.
        String url = "javascript:adContentCallback('" + IflyHelper.urlEncode(content) + "')";
        Log.d("TAG", url);
        jsInterface.webView.loadUrl(url);
    }

    @Override
    public void onFailure(IflyException e) {

    }
}
