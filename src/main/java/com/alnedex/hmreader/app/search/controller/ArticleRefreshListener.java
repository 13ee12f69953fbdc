/*
 * On pull-to-refresh, resets the article fragment to page 1 and clears the list's load-all flag so
 * load-more works again, then reloads ten articles for the keyword.
 */
package com.alnedex.hmreader.app.search.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SearchArticleFragment fragment;

    ArticleRefreshListener(SearchArticleFragment fragment) {
        this.fragment = fragment;
    }
	@Override
	public void onRefresh() {
        fragment.page = 1;
		fragment.articleListView.setIsLoadAll(false);
		fragment.articleLoader.loadArticles(fragment.keyword, "" + fragment.page, "10");
	}
}
