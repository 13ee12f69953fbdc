/*
 * On swipe-to-refresh, resets the fragment's page index to 1 and clears the list's load-all flag so
 * load-more can fire again. It then reloads, so the callback treats the reply as a fresh first
 * page.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.support.v4.widget.SwipeRefreshLayout;

class VoucherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final VoucherListFragment owner;

    VoucherRefreshListener(VoucherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.pageIndex = 1;
        if (owner.listView != null) {
            owner.listView.setIsLoadAll(false);
        }
        owner.loadVouchers();
    }
}
