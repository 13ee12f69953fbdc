/*
 * On each load-more request, asks the fragment's presenter for the page given by
 * RechargeRecordFragment's static pageIndex and pageSize; the presenter must already be set by
 * loadRecords.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class RechargeRecordLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {
	final RechargeRecordFragment fragment;

	RechargeRecordLoadMoreListener(RechargeRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoading() {
		fragment.presenter.loadRecharges(RechargeRecordFragment.pageIndex, RechargeRecordFragment.pageSize);
	}
}
