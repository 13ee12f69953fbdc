/*
 * When the list reaches its end, asks the fragment to fetch the page pageIndex currently names;
 * the callback appends that page.
 */
package com.alnedex.hmreader.app.mine.controller;

import com.iflytek.lab.widget.AutoLoadMoreListView;

class VoucherLoadMoreListener implements AutoLoadMoreListView.OnLoadingMoreListener {

    final VoucherListFragment owner;

    VoucherLoadMoreListener(VoucherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoading() {
        owner.loadVouchers();
    }
}
