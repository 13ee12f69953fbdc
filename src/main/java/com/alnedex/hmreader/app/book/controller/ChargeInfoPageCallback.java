/*
 * Handles the answer to a single-id charge query started by ChargeInfoMergeCallback. The last
 * entry of the result gets downChapters set to the value passed as chapterIndex and is appended to
 * the list shared with the merge pass. The whole list is then pushed to the chapter selector
 * again. Empty results and failures change nothing.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.ChaptersChargeInfo;
import com.alnedex.hmreader.app.book.presenter.ChargeInfoPresenter;

import java.util.List;

class ChargeInfoPageCallback implements ChargeInfoPresenter.ChargeInfoListener {
    final ChargeInfoMergeCallback parent;
    final int chapterIndex;
    final List chargeInfos;

    ChargeInfoPageCallback(ChargeInfoMergeCallback parent, int chapterIndex, List chargeInfos) {
        this.parent = parent;
        this.chapterIndex = chapterIndex;
        this.chargeInfos = chargeInfos;
    }

    @Override
    public void onChargeInfoLoaded(List<ChaptersChargeInfo> chaptersChargeInfo) {
        if (ListUtils.isEmpty(chaptersChargeInfo)) {
            return;
        }

        ChaptersChargeInfo chargeInfo = chaptersChargeInfo.get(chaptersChargeInfo.size() - 1);
        if (chargeInfo != null) {
            chargeInfo.downChapters = chapterIndex;
            chargeInfos.add(chargeInfo);
        }
        if (!ListUtils.isEmpty(chargeInfos)) {
            parent.fragment.chapterSelector.setChargeInfos(chargeInfos);
        }
    }

    @Override
    public void onChargeInfoFailed(IflyException e) {

    }
}
