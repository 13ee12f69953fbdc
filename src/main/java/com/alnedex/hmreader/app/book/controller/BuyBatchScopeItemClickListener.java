/*
 * Handles taps on the batch-scope cells of the buy screen's chapter grid. A tap on a new position
 * selects that cell and records its scope. Scopes covering more than one chapter are priced from
 * the selected charge, which is loaded through ChapterChargePresenter when none is available.
 * Single-chapter scopes refresh the price with no charge.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.bean.ConfigInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterChargePresenter;

class BuyBatchScopeItemClickListener implements AdapterView.OnItemClickListener {

    final BuyActivity activity;

    BuyBatchScopeItemClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the cell that is already selected does nothing.
        if (activity.batchAdapter.getSelectedPosition() != position) {
            activity.batchAdapter.setSelectedPosition(position);
            activity.batchScope = (ConfigInfo.BatchOrderChapterScope) activity.batchAdapter.getItem(position);
            ConfigInfo.BatchOrderChapterScope scope = activity.batchAdapter.getSelectedScope();
            // For example, a scope with count 10 needs a charge for ten chapters, while a scope
            // with count 1 passes null to updatePriceDisplay.
            if (scope.count > 1) {
                ChaptersChargeInfo chargeInfo = activity.findSelectedCharge();
                if (chargeInfo == null) {
                    new ChapterChargePresenter().loadChargeInfo(activity.book, activity.chapter, scope.count,
                            new BuyChaptersChargeLoadCallback(this));
                } else {
                    activity.updatePriceDisplay(chargeInfo);
                }
            } else {
                activity.updatePriceDisplay(null);
            }
        }
    }
}
