/*
 * Load-more handler that asks the loader for ten articles of the fragment's current page, which is
 * the next page not yet shown.
 */
package com.alnedex.hmreader.app.article.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class ArticleListLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {
  final ArticleListFragment fragment;

  ArticleListLoadMoreListener(ArticleListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoading() {
    fragment.loader.loadList(fragment.page + "", "10");
  }
}
