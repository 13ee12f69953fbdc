/*
 * On pull-to-refresh, resets the shared static page counter to 1 and clears the list's all-loaded
 * flag so that load-more works again. It then asks the fragment's presenter for that first page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class RechargeRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RechargeRecordFragment fragment;

	RechargeRecordRefreshListener(RechargeRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		RechargeRecordFragment.pageIndex = 1;
		fragment.recordListView.setIsLoadAll(false);
		fragment.presenter.loadRecharges(RechargeRecordFragment.pageIndex, RechargeRecordFragment.pageSize);
	}
}
