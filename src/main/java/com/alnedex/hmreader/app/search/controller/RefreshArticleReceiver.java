/*
 * Receives the article-list refresh broadcast and has the article fragment redraw its current list
 * through refreshList; the intent's contents are not read.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshArticleReceiver extends BroadcastReceiver {
    final SearchArticleViewFragment fragment;

    RefreshArticleReceiver(SearchArticleViewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
