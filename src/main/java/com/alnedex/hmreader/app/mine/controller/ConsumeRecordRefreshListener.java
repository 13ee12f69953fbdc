/*
 * Handles pull-to-refresh on the consumption record list by restarting paging at page 1 and
 * requesting the first page again.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class ConsumeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final ConsumeRecordFragment fragment;

    ConsumeRecordRefreshListener(ConsumeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ConsumeRecordFragment.pageIndex = 1;
        // Clearing the load-all flag lets load-more fire again after a refresh. listView and
        // presenter must already be set by initViews.
        fragment.listView.setIsLoadAll(false);
        fragment.presenter.loadConsumeRecords(ConsumeRecordFragment.pageIndex, ConsumeRecordFragment.pageSize);
    }
}
