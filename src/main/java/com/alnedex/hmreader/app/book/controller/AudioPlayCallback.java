/*
 * Holds everything needed to start audio playback and waits for a confirm dialog. The user's
 * decision becomes the last argument of PlayerService.playAudio, and the fragment's loading state
 * is then set to match it.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.DialogUtils;

import java.util.List;

class AudioPlayCallback implements DialogUtils.ConfirmCallback {

    final BookListenFragment owner;
    final PlayerService service;
    final Book book;
    final AudioChapter audioChapter;
    final List audioChapters;
    final List chapters;
    final long position;

    AudioPlayCallback(BookListenFragment owner, PlayerService service, Book book, List chapters, AudioChapter audioChapter, List audioChapters, long position) {
        this.owner = owner;
        this.service = service;
        this.book = book;
        this.chapters = chapters;
        this.audioChapter = audioChapter;
        this.audioChapters = audioChapters;
        this.position = position;
    }

    @Override
    public void onDecided(boolean isPlay) {
        service.playAudio(book, chapters, audioChapter, audioChapters, position, isPlay);
        // Choosing to play shows the loading indicator. Declining hides it and posts a UI refresh
        // instead, so the fragment is not left in a loading state.
        if (isPlay) {
            owner.showLoading();
        } else {
            owner.hideLoading();
            owner.postUpdateUi();
        }
    }
}
