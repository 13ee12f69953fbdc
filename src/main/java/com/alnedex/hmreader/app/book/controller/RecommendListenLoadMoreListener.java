/*
 * When the list asks for more rows, calls the presenter's loadBooks again; pageIndex is not
 * changed here, since the success callbacks already advanced it.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class RecommendListenLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener
{
    final RecommendListenBookFragment fragment;

    RecommendListenLoadMoreListener(RecommendListenBookFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoading()
    {
        fragment.presenter.loadBooks();
    }
}
