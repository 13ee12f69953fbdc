/*
 * Receives virtual anchor data and turns its anchors into selections, which are stored on the
 * fragment together with the data. It then decides whether the update bubble is shown.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.book.model.VirtualAnchorData;
import com.alnedex.hmreader.app.book.model.VirtualAnchorManager;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.List;

class VirtualAnchorCallback implements VirtualAnchorManager.VirtualAnchorCallback {

    private final BookListenFragment fragment;

    VirtualAnchorCallback(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VirtualAnchorData data) {
        // Null data, an empty anchor list or an empty selection list leave the fragment's anchors,
        // data and bubble untouched.
        if (data != null && !ListUtils.isEmpty(data.anchors)) {
            List<VirtualAnchorRepository.VirtualAnchorSelection> selections = VirtualAnchorRepository.buildAnchorPairs(data.anchors);
            if (!ListUtils.isEmpty(selections)) {
                fragment.anchors = selections;
                fragment.virtualAnchorData = data;
                boolean shouldShowBubble = VirtualAnchorRepository.hasUnsavedAnchors(fragment.anchors);
                PlayerService playerService = HMApp.getPlayerService();
                // Without a player service the value is 0, which lies outside 2 and 3, so the
                // bubble is hidden.
                int position = playerService == null ? 0 : playerService.getState();
                // The bubble shows only when unsaved anchors exist, an anchor is current and the
                // state is 2 or 3. For example, state 1 hides it even when anchors are unsaved.
                boolean show = shouldShowBubble && fragment.currentAnchor != null && NumberUtils.isIn(position, 2, 3);
                if (show) {
                    fragment.updateBubble.setVisibility(View.VISIBLE);
                } else {
                    fragment.updateBubble.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Failures are ignored, so any earlier anchors stay in place.
     */
    @Override
    public void onFailure(IflyException exception) {
    }
}
