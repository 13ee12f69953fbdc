/*
 * Forwards WebView page-title and progress callbacks to the owning BrowserFragment. A title equal
 * to either of two error-page strings shows the fragment's error layout. Each progress change goes
 * to the fragment's ad interceptor when one is set.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alnedex.hmreader.R;

class BrowserChromeClient extends WebChromeClient {

    final BrowserFragment browserFragment;

    BrowserChromeClient(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Stops once the fragment is detached, because getString needs an attached fragment to
        // resolve resources.
        if (!browserFragment.isAdded()) {
            return;
        }
        if ((browserFragment.getString(R.string.webview_error_not_find_page).equals(title) || browserFragment.getString(R.string.webview_error_not_open_link).equals(title))
                && browserFragment.errorLayout != null && browserFragment.errorLayout.getVisibility() != View.VISIBLE) {
            browserFragment.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (browserFragment.adIntercepter != null) {
            browserFragment.adIntercepter.onProgressChanged(view);
        }
    }


}
