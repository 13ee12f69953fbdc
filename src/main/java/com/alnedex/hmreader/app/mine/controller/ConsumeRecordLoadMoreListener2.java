/*
 * Load-more handler that requests the page named by the fragment's pageIndex, which showRecords and
 * appendRecords advance after each page, and passes the fragment's record type.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class ConsumeRecordLoadMoreListener2 implements AutoLoadMoreListView.OnLoadingMoreListener {

    final ConsumeRecordFragment2 fragment;

    ConsumeRecordLoadMoreListener2(ConsumeRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading() {
        fragment.presenter.queryRecords("20150101000000", "" + ConsumeRecordFragment2.startTime, "" + fragment.pageIndex, "10", "" + fragment.recordType);
    }
}
