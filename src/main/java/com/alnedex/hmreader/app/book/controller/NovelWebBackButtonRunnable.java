/*
 * Matches the close button to the web view's history. If the page can go back and the button is
 * not visible, the button is shown and plays the enter animation. If it cannot go back and the
 * button is visible, the exit animation plays.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.webkit.WebView;

class NovelWebBackButtonRunnable implements Runnable
{
    final NovelWebActivity activity;

    final WebView webView;

    NovelWebBackButtonRunnable (NovelWebActivity activity, WebView webView)
    {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run()
    {
        if (webView.canGoBack())
        {
            if (activity.closeButton.getVisibility() != View.VISIBLE)
            {
                activity.closeButton.setVisibility (View.VISIBLE);
                activity.closeButton.startAnimation (activity.enterAnimation);
            }
        }
        else if (activity.closeButton.getVisibility() == View.VISIBLE)
        {
            // The listener is attached before starting, so the button is set to GONE only after
            // the animation completes; hiding it here would cut the animation short.
            activity.exitAnimation.setAnimationListener (new NovelWebBackButtonAnimationListener (this));
            activity.closeButton.startAnimation (activity.exitAnimation);
        }
    }
}
