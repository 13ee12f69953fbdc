/*
 * Loads the full charge-info list, then matches it against a list of chapter ids to build the
 * charge infos shown by the chapter selector adapter. Ids found in the loaded list are collected
 * at once. Each missing id starts a separate query whose ChargeInfoPageCallback adds its result to
 * the same list later. The adapter receives the list now if anything was found, and again from
 * each page callback.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChargeInfoPresenter;

import java.util.ArrayList;
import java.util.List;

class ChargeInfoMergeCallback implements ChargeInfoPresenter.ChargeInfoListener {
    final DownloadDialogFragment fragment;
    /**
     * Raw list whose elements are unboxed as Integer; any other element type fails with
     * ClassCastException in the loop below.
     */
    final List chapterIds;

    ChargeInfoMergeCallback(DownloadDialogFragment fragment, List chapterIds) {
        this.fragment = fragment;
        this.chapterIds = chapterIds;
    }

    @Override
    public void onChargeInfoLoaded(List<ChaptersChargeInfo> chaptersChargeInfo) {
        List<ChaptersChargeInfo> chargeInfos = new ArrayList<>();
        if (!ListUtils.isEmpty(chaptersChargeInfo)) {
            fragment.chargeInfoList.clear();
            fragment.chargeInfoList.addAll(chaptersChargeInfo);
            if (fragment.book.isChargeByBook()) {
                ChaptersChargeInfo bookCharge = chaptersChargeInfo.get(0);
                fragment.updateCharge(bookCharge);
            }
        }
        if (!ListUtils.isEmpty(chapterIds)) {
            for (int i = 0; i < chapterIds.size(); i++) {
                int chapterId = (Integer) chapterIds.get(i);
                ChaptersChargeInfo chargeInfo = fragment.findChargeInfo(chapterId, chaptersChargeInfo);
                if (chargeInfo != null) {
                    chargeInfos.add(chargeInfo);
                } else {
                    // The shared chargeInfos list is handed over, so late answers append to what
                    // this pass already collected.
                    fragment.queryDownloadInfo(new ChargeInfoPageCallback(this, chapterId, chargeInfos), chapterId);
                }
            }
        }

        if (!ListUtils.isEmpty(chargeInfos)) {
            fragment.chapterSelector.setChargeInfos(chargeInfos);
        }
    }

    @Override
    public void onChargeInfoFailed(IflyException e) {

    }
}
