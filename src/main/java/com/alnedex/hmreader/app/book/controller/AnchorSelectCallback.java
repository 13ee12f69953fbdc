package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class AnchorSelectCallback implements AnchorDialog.OnAnchorSelectListener {

    private final BookListenFragment fragment;

    AnchorSelectCallback(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnchorSelected(VirtualAnchorRepository.VirtualAnchorSelection selection) {
        fragment.updateAnchor(selection);
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            int pos = playerService.getPosition();
            playerService.setAnchor(selection);
            if (pos == 1) {
                fragment.onPlayClicked();
            }
        }
    }
}
