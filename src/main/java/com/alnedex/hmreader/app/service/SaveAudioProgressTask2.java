/*
 * Records audio listening progress on a Book and saves it to the last-operation and listen-book
 * records when run. It marks the book as audio reading, stores the chapter id and listen time,
 * stamps the server time, and sets the text chapter to the one where the audio chapter ends.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.config.ListenBookRecord;

class SaveAudioProgressTask2 implements Runnable {

    private final PlayerService service;
    private final Book book;
    private final AudioChapter chapter;
    private final int listenTime;

    SaveAudioProgressTask2(PlayerService service, Book book, AudioChapter chapter, int listenTime) {
        this.service = service;
        this.book = book;
        this.chapter = chapter;
        this.listenTime = listenTime;
    }

    public void run() {
        book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
        book.setListenAudioChapterId(chapter.getChapterId());
        book.setListenTime(listenTime);
        book.setLastReadTime(DateTimeUtil.getServerTime());
        book.setReadTextChapterId(chapter.getEndTextChapterId());
        // All fields are set before both saves, so both records get the same values. This task
        // calls saveBookAfterCommit, while the TTS task calls saveBookCommit.
        LastOperateRecord.getInstance().saveBookAfterCommit(book);
        ListenBookRecord.getInstance().saveListenBook(book);
    }
}
