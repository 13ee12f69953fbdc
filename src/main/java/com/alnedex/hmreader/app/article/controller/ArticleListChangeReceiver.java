/*
 * Receives the state-changed and next-article actions and makes the fragment redraw its rows
 * through reloadList, ignoring any extras.
 */
package com.alnedex.hmreader.app.article.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleListChangeReceiver extends BroadcastReceiver {
  final AnnotatedArticleListFragment fragment;

  ArticleListChangeReceiver(AnnotatedArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.reloadList();
  }
}
