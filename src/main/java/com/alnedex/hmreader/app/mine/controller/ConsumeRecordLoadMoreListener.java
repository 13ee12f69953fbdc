/*
 * When the list asks for more, requests the next page of consumption records using the fragment's
 * shared static pageIndex, which the fragment advances after each loaded page.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class ConsumeRecordLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {

    private final ConsumeRecordFragment fragment;

    ConsumeRecordLoadMoreListener(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.presenter.loadConsumeRecords(ConsumeRecordFragment.pageIndex, ConsumeRecordFragment.pageSize);
    }
}
