/*
 * Swipe-to-refresh handler that resets the fragment's page counter to 1, re-enables load-more on the
 * list and re-queries the first page for the fragment's record type.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class ConsumeRecordRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final ConsumeRecordFragment2 fragment;

    ConsumeRecordRefreshListener2(ConsumeRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.recordList.setIsLoadAll(false);
        fragment.presenter.queryRecords("20150101000000", "" + ConsumeRecordFragment2.startTime, "" + fragment.pageIndex, "10", "" + fragment.recordType);
    }
}
