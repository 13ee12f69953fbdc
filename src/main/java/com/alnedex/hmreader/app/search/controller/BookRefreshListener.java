/*
 * On pull-to-refresh, restarts book paging at page 1 and reloads for the keyword; the load-all
 * flag is cleared only while the list view is still bound, since it is nulled when the view is
 * destroyed.
 */
package com.alnedex.hmreader.app.search.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class BookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SearchBookFragment fragment;

    BookRefreshListener(SearchBookFragment fragment) {
        this.fragment = fragment;
    }
	@Override
	public void onRefresh() {
        fragment.page = 1;
        if (fragment.bookListView != null) {
            fragment.bookListView.setIsLoadAll(false);
        }
        fragment.bookLoader.loadBooks(fragment.keyword, "" + fragment.page, "" + fragment.pageSize);
	}
}
