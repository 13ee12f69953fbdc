/*
 * Deferred call that hands the book, both chapter lists and the chosen chapter to
 * PlayerService.setContent, with the fixed final argument 2.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;

import java.util.List;

class PlayChapterFromStartRunnable implements Runnable {

    final BookListenFragment owner;
    final PlayerService service;
    final Book book;
    final List chapters;
    final List audioChapters;
    final TextChapter chapter;

    PlayChapterFromStartRunnable(BookListenFragment owner, PlayerService service, Book book, List chapters, List audioChapters, TextChapter chapter) {
        this.owner = owner;
        this.service = service;
        this.book = book;
        this.chapters = chapters;
        this.audioChapters = audioChapters;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        // Unlike PlayChapterRunnable, this only sets content; it does not call playText or change
        // the loading indicator.
        service.setContent(book, chapters, audioChapters, chapter, 2);
    }

}
