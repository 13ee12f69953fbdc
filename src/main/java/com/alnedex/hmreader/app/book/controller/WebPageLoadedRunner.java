/*
 * Shows the close button with the enter animation when the web view can go back. When it cannot,
 * it plays the exit animation and leaves BackAnimationEndListener to hide the button once the
 * animation ends.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.webkit.WebView;

class WebPageLoadedRunner implements Runnable
{
    final BookWebReadFragment host;
    final WebView webView;

    WebPageLoadedRunner(BookWebReadFragment arg0, WebView webView1)
    {
        super();
        host = arg0;
        webView = webView1;
        
    }

    @Override
    public void run()
    {
        if (webView.canGoBack()) {
            // The visibility checks keep a repeated run from replaying an animation on a button
            // that is already in that state.
            if (host.closeButton.getVisibility() != View.VISIBLE) {
                host.closeButton.setVisibility(View.VISIBLE);
                host.closeButton.startAnimation(host.listenEnterAnimation);
            }
        } else {
            if (host.closeButton.getVisibility() == View.VISIBLE) {
                host.listenExitAnimation.setAnimationListener(new BackAnimationEndListener(this));
                host.closeButton.startAnimation(host.listenExitAnimation);
            }
        }
        
    }
}
