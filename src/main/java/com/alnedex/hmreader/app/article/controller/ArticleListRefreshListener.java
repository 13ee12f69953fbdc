/*
 * Pull-to-refresh handler that restarts paging: it sets page back to 1, re-enables load-more and
 * asks the loader for the first ten articles.
 */
package com.alnedex.hmreader.app.article.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class ArticleListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ArticleListFragment fragment;

  ArticleListRefreshListener(ArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.page = 1;
    fragment.listView.setIsLoadAll(false);
    fragment.loader.loadList(fragment.page + "", "10");
  }
}
