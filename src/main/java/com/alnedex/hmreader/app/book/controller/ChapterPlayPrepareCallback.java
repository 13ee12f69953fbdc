/*
 * Defers a text-playback request until a confirm dialog is answered. It then calls the fragment's
 * playText with the stored book, chapter lists, chapter and index.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.base.DialogUtils;

import java.util.List;

class ChapterPlayPrepareCallback implements DialogUtils.ConfirmCallback {

    final BookListenFragment owner;
    final Book book;
    final List chapters;
    final List audioChapters;
    final TextChapter chapter;
    final int index;

    ChapterPlayPrepareCallback(BookListenFragment owner, Book book, List chapters, List audioChapters, TextChapter chapter, int index) {
        this.owner = owner;
        this.book = book;
        this.chapters = chapters;
        this.audioChapters = audioChapters;
        this.chapter = chapter;
        this.index = index;
    }

    @Override
    public void onDecided(boolean isPlay) {
        // The answer becomes playText's final argument, so declining still makes the call, with
        // false.
        owner.playText(book, chapters, audioChapters, chapter, index, isPlay);
    }
}
