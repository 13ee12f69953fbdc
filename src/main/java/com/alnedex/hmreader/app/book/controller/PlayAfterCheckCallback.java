/*
 * Confirm-dialog callback that starts text-chapter playback on the player service for the stored
 * book and chapter, passing on the user's choice as isOpera.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.DialogUtils;

class PlayAfterCheckCallback implements DialogUtils.ConfirmCallback {

    final BookReadListenActivity readActivity;

    final Book book;

    final TextChapter chapter;

    final PlayerService playerService;

    PlayAfterCheckCallback(BookReadListenActivity readActivity, PlayerService playerService, Book book, TextChapter chapter) {
        this.readActivity = readActivity;
        this.playerService = playerService;
        this.book = book;
        this.chapter = chapter;
    }

    @Override
    public void onDecided(boolean isOpera) {
        // The decision goes to playTextChapter unchanged, so both a true and a false answer start
        // playback.
        playerService.playTextChapter(book, chapter, isOpera);
    }
}
