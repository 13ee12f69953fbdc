/*
 * Applies an anchor picked in the dialog: it updates the fragment's anchor view, then points the
 * player service's source at the selection.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class AnchorSelectCallback implements AnchorDialogFragment.OnAnchorSelectedListener {

    private final BookListenFragment fragment;

    AnchorSelectCallback(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnchorSelected(VirtualAnchorRepository.VirtualAnchorSelection selection) {
        fragment.updateAnchorView(selection);
        PlayerService playerService = HMApp.getPlayerService();
        // With no player service, only the view changes.
        if (playerService != null) {
            // Read before setSource, so the check below uses the position from before the switch.
            // When that position was 1, onPlayClicked is called.
            int pos = playerService.getPosition();
            playerService.setSource(selection);
            if (pos == 1) {
                fragment.onPlayClicked();
            }
        }
    }
}
