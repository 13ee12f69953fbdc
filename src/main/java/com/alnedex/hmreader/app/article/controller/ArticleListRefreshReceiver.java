/*
 * Receiver for the refresh-article-list action; it ignores the intent contents and asks the
 * fragment to redraw its current rows.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleListRefreshReceiver extends BroadcastReceiver {
  final AnnotatedArticleListFragment fragment;

  ArticleListRefreshReceiver(AnnotatedArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.refreshList();
  }
}
