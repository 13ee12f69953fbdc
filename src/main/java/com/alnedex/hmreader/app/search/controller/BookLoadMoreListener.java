/*
 * Forwards the book list's load-more callback to the fragment's presenter, asking for the current
 * page at the fragment's shared page size.
 */
package com.alnedex.hmreader.app.search.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class BookLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {
	final SearchBookFragment fragment;

    BookLoadMoreListener(SearchBookFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onLoading() {
        fragment.bookLoader.loadBooks(fragment.keyword, "" + fragment.page, "" + fragment.pageSize);
	}
}
