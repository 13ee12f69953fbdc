/*
 * Bridges the article list's load-more callback to the fragment, requesting its current page of
 * results for the keyword with a fixed page size of ten.
 */
package com.alnedex.hmreader.app.search.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class ArticleLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {
	final SearchArticleFragment fragment;

    ArticleLoadMoreListener(SearchArticleFragment fragment) {
        this.fragment = fragment;
    }
	@Override
	public void onLoading() {
        fragment.articleLoader.loadArticles(fragment.keyword, "" + fragment.page, "10");
	}
}
