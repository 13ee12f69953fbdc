/*
 * Passes an anchor chosen in AnchorDialogFragment back to ArticlePlayerActivity: the activity's
 * avatar is updated first, then the shared PlayerService, when one exists, switches to that
 * selection.
 */
package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.app.book.controller.AnchorDialogFragment;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class ArticlePlayerListener implements AnchorDialogFragment.OnAnchorSelectedListener {
    
    final ArticlePlayerActivity owner;
    
    ArticlePlayerListener(ArticlePlayerActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAnchorSelected(VirtualAnchorSelection selection) {
        owner.updateCover(selection);
        // Without a player service only the avatar changes.
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            playerService.setSource(selection);
        }
    }
}
