/*
 * Deferred text playback. It calls PlayerService.playText with the stored chapter, index and
 * autoPlay flag, then sets the fragment's loading indicator to match the flag.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;

import java.util.List;

class PlayChapterRunnable implements Runnable {

    final BookListenFragment owner;
    final PlayerService service;
    final Book book;
    final List chapters;
    final List audioChapters;
    /**
     * When true the loading indicator is shown after the call. When false the indicator is hidden
     * and a UI refresh is posted.
     */
    final boolean autoPlay;
    final TextChapter chapter;
    final int index;

    PlayChapterRunnable(BookListenFragment owner, PlayerService service, Book book, List chapters, List audioChapters, TextChapter chapter, int index, boolean autoPlay) {
        this.owner = owner;
        this.service = service;
        this.book = book;
        this.chapters = chapters;
        this.audioChapters = audioChapters;
        this.chapter = chapter;
        this.index = index;
        this.autoPlay = autoPlay;
    }

    @Override
    public void run() {
        // Playback is requested before the UI change, so the indicator reflects what was asked
        // for, not the outcome of the request.
        service.playText(book, chapters, audioChapters, chapter, index, autoPlay);
        if (!TextChapter.isPayChapter(book, owner.textChapter)) {
        }

        // The same show/hide pattern as AudioPlayCallback keeps the fragment from staying in a
        // loading state when nothing was set to play automatically.
        if (autoPlay) {
            owner.showLoading();
        } else {
            owner.hideLoading();
            owner.postUpdateUi();
        }
    }
}
