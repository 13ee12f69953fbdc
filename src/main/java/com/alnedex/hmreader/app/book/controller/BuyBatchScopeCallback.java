/*
 * Receives the batch-order chapter scopes computed for the buy screen. When any exist, it installs
 * a BatchOrderAdapter on the chapter grid, selects the first scope and refreshes the price for the
 * currently selected charge.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.book.adapter.BatchOrderAdapter;
import com.alnedex.hmreader.app.book.presenter.BatchOrderCalculator;

import java.util.List;

class BuyBatchScopeCallback implements BatchOrderCalculator.BatchOrderCallback {

    final BuyActivity activity;

    BuyBatchScopeCallback(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBatchOrderReady(List<ConfigInfo.BatchOrderChapterScope> batchOrderChapterScopes) {
        // A null or empty list leaves the earlier adapter, scope and price untouched.
        if (!ListUtils.isEmpty(batchOrderChapterScopes)) {
            activity.batchAdapter = new BatchOrderAdapter(activity.context, activity.book, batchOrderChapterScopes);
            activity.chapterGrid.setAdapter(activity.batchAdapter);
            activity.batchScope = (ConfigInfo.BatchOrderChapterScope) activity.batchAdapter.getItem(0);
            activity.updatePriceDisplay(activity.findSelectedCharge());
        }
    }
}
