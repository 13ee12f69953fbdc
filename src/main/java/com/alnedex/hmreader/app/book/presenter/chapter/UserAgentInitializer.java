/*
 * Fills ChapterLoader's shared user agent with the system WebView's value when it is still blank.
 * Any exception is printed and ignored, leaving getUserAgent's fixed string to be used.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import android.webkit.WebView;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.base.HMApp;

/**
 * 在UI线程用WebView获取系统userAgent
 */
class UserAgentInitializer implements Runnable {
    final ChapterLoader loader;

    UserAgentInitializer(ChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (StringUtils.isBlank(ChapterLoader.userAgent)) {
            try {
                WebView webView = new WebView(HMApp.getInstance());
                ChapterLoader.userAgent = webView.getSettings().getUserAgentString();
                // The WebView is needed only for its settings and is destroyed right after.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
