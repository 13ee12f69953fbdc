/*
 * Receives the user's answer to the cellular-data warning and starts the captured chapter through
 * the player service, passing the parent's book and the answer unchanged as the third argument.
 */
package com.alnedex.hmreader.common.base;

import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;

class CellularPlayConfirmCallback implements DialogUtils.ConfirmCallback {

    final PlayChapterCallback parent;

    final PlayerService service;

    final TextChapter chapter;

    CellularPlayConfirmCallback(PlayChapterCallback parent, PlayerService service, TextChapter chapter) {
        this.parent = parent;
        this.service = service;
        this.chapter = chapter;
    }

    @Override
    public void onDecided(boolean confirm) {
        service.playTextChapter(parent.book, chapter, confirm);
    }
}
