/*
 * Replaces the fragment's cached charge-info list with a freshly loaded one. An empty or null
 * result leaves the previous list intact. When the book is charged as a whole, the first entry is
 * taken as the book's price and pushed to updateCharge. Failures are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChargeInfoPresenter;

import java.util.List;

class ChargeInfoListCallback implements ChargeInfoPresenter.ChargeInfoListener {
    final DownloadDialogFragment fragment;

    ChargeInfoListCallback(DownloadDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChargeInfoLoaded(List<ChaptersChargeInfo> chaptersChargeInfo) {
        if (!ListUtils.isEmpty(chaptersChargeInfo)) {
            fragment.chargeInfoList.clear();
            fragment.chargeInfoList.addAll(chaptersChargeInfo);
            if (fragment.book.isChargeByBook()) {
                ChaptersChargeInfo bookCharge = chaptersChargeInfo.get(0);
                fragment.updateCharge(bookCharge);
            }
        }
    }

    @Override
    public void onChargeInfoFailed(IflyException e) {

    }
}
