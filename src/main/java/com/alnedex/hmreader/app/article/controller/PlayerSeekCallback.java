package com.alnedex.hmreader.app.article.controller;

import com.alnedex.hmreader.app.book.controller.SpeedPicker;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;

class PlayerSeekCallback implements SpeedPicker.ProgressListener {

    final ArticlePlayerActivity owner;

    PlayerSeekCallback(ArticlePlayerActivity owner) {
        this.owner = owner;
    }


    @Override
    public void seekTo(int progress) {
        PlayerService playerService = HMApp.getPlayerService();
        if (playerService != null) {
            playerService.setSpeed(progress);
        }
    }

}
