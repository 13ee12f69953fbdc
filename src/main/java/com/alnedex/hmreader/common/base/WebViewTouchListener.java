/*
 * Passes every touch on the web view to the fragment's optional onTouchListener. It always returns
 * false, so the event is never consumed and the WebView's own handling still runs.
 */
package com.alnedex.hmreader.common.base;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final BrowserFragment fragment;

    WebViewTouchListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.onTouchListener != null) {
            fragment.onTouchListener.onTouch(v, event);
        }
        return false;
    }
}
