/*
 * Routes a browser fragment's WebView navigation and page events into that fragment's own state.
 * Ad requests are answered with an empty response. Tapped links are reloaded in place, and
 * non-http URLs go to another app. Page-finish and error callbacks stop the pull-to-refresh
 * spinner and show or hide an error layout. The class holds no state beyond the fragment reference
 * and reads and writes the fragment's fields directly, so any of those views may be null at a
 * given call and every access is guarded.
 */
package com.alnedex.hmreader.common.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;

class BrowserWebViewClient extends WebViewClient {
    final BrowserFragment fragment;

    BrowserWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      String url) {
        // Returns an empty WebResourceResponse (null MIME type, encoding and data) only when an ad
        // interceptor exists, it claims the URL and the API level is at least 11. In every other
        // case, including a null interceptor, the request falls through to default loading. For
        // example, a matched ad URL on API 21 gets the empty response, so nothing is fetched for
        // it.
        return this.fragment.adIntercepter == null || !this.fragment.adIntercepter.shouldInterceptUrl(
                url) || Build.VERSION.SDK_INT < 11 ? super.shouldInterceptRequest(
                view,
                url) : new WebResourceResponse(null, null, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // Adds nothing to the default handling; the ad check lives only in the string overload
        // above.
        return super.shouldInterceptRequest(view, request);
    }


    /**
     * Returns true when the URL was handled here and false to let the WebView load it itself. For
     * URLs starting with http (which also covers https), the hit test decides. A null result lets
     * the WebView load normally. A known hit type starts the spinner, loads the URL explicitly and
     * notifies the watcher. An unknown type, where no tapped element is recorded, only notifies
     * the watcher and lets the WebView proceed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null) {
                return false;
            }

            if (hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setRefreshing(true);
                }
                view.loadUrl(url);
                if (fragment.urlWatcher != null) {
                    fragment.urlWatcher.onUrlChanged(view, url);
                }
            } else {
                if (fragment.urlWatcher != null) {
                    fragment.urlWatcher.onUrlChanged(view, url);
                }
                return false;
            }
        } else {
            // Any other scheme is handed to the system as an ACTION_VIEW intent. A missing handler
            // or bad URI is caught and only printed, and the method still returns true, so the
            // WebView never tries to load that URL itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The ad interceptor gets its page-finished hook first, before any view updates. The back
        // button is then visible only while the WebView has history to go back to.
        if (fragment.adIntercepter != null) {
            fragment.adIntercepter.onPageUrlChanged(view, url);
        }
        if (fragment.btnBack != null) {
            fragment.btnBack.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }

        // These view changes run only while the fragment is attached. They resume the fragment's
        // WebView and hide any earlier error layout. They also disable pull-to-refresh unless
        // refreshWebView is set.
        if (fragment.isAdded()) {
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
            if (fragment.webView != null && Build.VERSION.SDK_INT >= 11) {
                fragment.webView.onResume();
            }
            if (fragment.errorLayout != null) {
                fragment.errorLayout.setVisibility(View.GONE);
            }
            if (!fragment.refreshWebView && fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setEnabled(false);
            }
        }

        // The spinner is stopped again outside the attached check, so a page that finishes after
        // detach still clears it.
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
        Uri uri = Uri.parse(s);
        String last = uri.getLastPathSegment();
        if (!StringUtils.isBlank(last)) {

        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // super is called first because the platform's default forwards main-frame errors to the
        // four-argument overload below. That overload is the one that shows the error layout.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing once the fragment is detached, since inflating needs its activity. On first
     * error it inflates loading_empty, keeps it in the fragment for later errors and
     * onPageFinished, and appends it to the fragment's root view if there is one. It then makes
     * the layout visible and stops the spinner.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (fragment.isAdded()) {
            if (fragment.errorLayout == null) {
                fragment.errorLayout = (RelativeLayout) View.inflate(fragment.getActivity(), R.layout.loading_empty, null);
                ViewGroup parent = (ViewGroup) fragment.getView();
                if (parent != null) {
                    parent.addView(fragment.errorLayout);
                }
            }
            if (fragment.errorLayout != null && fragment.errorLayout.getVisibility() != View.VISIBLE) {
                fragment.errorLayout.setVisibility(View.VISIBLE);
            }
            if (fragment.swipeRefreshLayout != null)
                fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // HTTP error statuses only stop the spinner; whatever page the server returned stays on
        // screen.
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (fragment.swipeRefreshLayout != null)
            fragment.swipeRefreshLayout.setRefreshing(false);
    }


}
