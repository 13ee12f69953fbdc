/*
 * Forwards speed changes from AnchorDialogFragment's progress listener to the app-wide
 * PlayerService from HMApp. When no service is available, the change is dropped rather than
 * stored.
 */
package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.app.book.controller.AnchorDialogFragment;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class PlayerSeekCallback implements AnchorDialogFragment.ProgressListener {

    final ArticlePlayerActivity owner;

    PlayerSeekCallback(ArticlePlayerActivity owner) {
        this.owner = owner;
    }


    @Override
    public void onSpeedChanged(int progress) {
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            playerService.setSpeed(progress);
        }
    }

}
