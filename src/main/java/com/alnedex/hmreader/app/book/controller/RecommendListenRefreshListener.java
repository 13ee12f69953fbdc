/*
 * Restarts paging on pull-to-refresh by resetting the shared pageIndex to 1, re-enabling load-more
 * and asking the presenter for books.
 */
package com.alnedex.hmreader.app.book.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class RecommendListenRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final RecommendListenBookFragment fragment;

    RecommendListenRefreshListener(RecommendListenBookFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        RecommendListenBookFragment.pageIndex = 1;
        // Clears the fully-loaded flag that an earlier short page or onNoMoreData may have set.
        fragment.bookListView.setIsLoadAll (false);
        fragment.presenter.loadBooks();
    }
}
