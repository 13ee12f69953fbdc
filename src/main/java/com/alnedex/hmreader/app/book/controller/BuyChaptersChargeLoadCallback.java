/*
 * Completes a charge load started by a batch-scope tap. The last loaded entry becomes the buy
 * activity's selected charge and its price is shown, and a load error that carries a message is
 * shown to the user.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterChargePresenter;

import java.util.List;

class BuyChaptersChargeLoadCallback implements ChapterChargePresenter.ChapterChargeCallback {

    final BuyBatchScopeItemClickListener parent;

    BuyChaptersChargeLoadCallback(BuyBatchScopeItemClickListener listener) {
        parent = listener;
    }

    @Override
    public void onChargeLoaded(List<ChaptersChargeInfo> charges) {
        if (!ListUtils.isEmpty(charges)) {
            // The last entry is taken, so for three charges that is index 2; a null or empty list
            // leaves the selected charge unchanged.
            parent.activity.selectedCharge = charges.get(charges.size() - 1);
            if (parent.activity.selectedCharge != null) {
                parent.activity.updatePriceDisplay(parent.activity.selectedCharge);
            }
        }
    }

    @Override
    public void onChargeError(IflyException error) {
        if (error != null) {
            parent.activity.showMessage(error.getMessage());
        }
    }
}
