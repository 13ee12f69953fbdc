/*
 * Stores the loaded chapter charges in the buy activity, replacing its previous list. For books
 * charged by the whole book, it shows the price of the first entry. A load error that carries a
 * message is shown to the user.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterChargePresenter;

import java.util.List;

class BuyChaptersChargeCallback implements ChapterChargePresenter.ChapterChargeCallback {

    final BuyActivity activity;

    BuyChaptersChargeCallback(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChargeLoaded(List<ChaptersChargeInfo> chaptersChargeInfos) {
        // A null or empty result keeps the earlier charges instead of clearing them.
        if (!ListUtils.isEmpty(chaptersChargeInfos)) {
            activity.chargeInfos.clear();
            activity.chargeInfos.addAll(chaptersChargeInfos);
            if (activity.book.isChargeByBook()) {
                activity.updatePriceDisplay(activity.chargeInfos.get(0));
            }
        }
    }

    @Override
    public void onChargeError(IflyException error) {
        if (error != null) {
            activity.showMessage(error.getMessage());
        }
    }
}
