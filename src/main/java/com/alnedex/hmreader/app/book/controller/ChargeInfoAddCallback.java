/*
 * Receives charge info for one extra download option and appends it to the fragment's cached list.
 * Only the last entry of a non-empty result is used. It is stamped with this callback's chapter
 * count, added to chargeInfoList and shown through updateCharge. Failures are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChargeInfoPresenter;

import java.util.List;

class ChargeInfoAddCallback implements ChargeInfoPresenter.ChargeInfoListener {
    final DownloadDialogFragment fragment;
    final Integer chapterCount;

    ChargeInfoAddCallback(DownloadDialogFragment fragment, Integer chapterCount) {
        this.fragment = fragment;
        this.chapterCount = chapterCount;
    }

    @Override
    public void onChargeInfoLoaded(List<ChaptersChargeInfo> chaptersChargeInfo) {
        if (!ListUtils.isEmpty(chaptersChargeInfo)) {
            ChaptersChargeInfo chargeInfo = chaptersChargeInfo.get(chaptersChargeInfo.size() - 1);
            if (chargeInfo != null) {
                chargeInfo.downChapters = chapterCount;
                // Appends without clearing, so repeated loads for the same count add repeated
                // entries.
                fragment.chargeInfoList.add(chargeInfo);
                fragment.updateCharge(chargeInfo);
            }
        }
    }

    @Override
    public void onChargeInfoFailed(IflyException e) {

    }
}
