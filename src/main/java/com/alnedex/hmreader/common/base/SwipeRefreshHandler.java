/*
 * Pull-to-refresh handler for the browser fragment. With a network it reloads the web view, whose
 * page-finished and error callbacks stop the spinner later; offline it stops the spinner at once.
 */
package com.alnedex.hmreader.common.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.iflytek.lab.util.IflyHelper;

class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    final BrowserFragment fragment;

    SwipeRefreshHandler(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (IflyHelper.isConnectNetwork(fragment.getContext())) {
            fragment.webView.reload();
        } else if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
