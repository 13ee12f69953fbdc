/*
 * Runnable that records text-to-speech progress on the book, then saves the book to the
 * last-operation record and the listen-book record.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.config.ListenBookRecord;

class SaveTtsProgressTask implements Runnable{
    final PlayerService service;
    final Book book;
    final TextChapterInfo info;

    SaveTtsProgressTask(PlayerService service, Book book, TextChapterInfo info) {
        this.service = service;
        this.book = book;
        this.info = info;
    }

    @Override
    public void run() {
        book.setReadType(Book.BOOK_READ_TYPE_TTS);
        // The text offset and the listen time are both reset to 0.
        book.setReadTextChapterOffset(0);
        // An unparsable chapter index is stored as -1.
        book.setReadTextChapterId(NumberUtils.parseInt(info.getChapterIndex(), -1));
        book.setListenTime(0l);
        // The text chapter's id is also written into the audio chapter id field.
        book.setListenAudioChapterId(info.getChapterId());
        book.setLastReadTime(DateTimeUtil.getServerTime());
        LastOperateRecord.getInstance().saveBookCommit(book);
        ListenBookRecord.getInstance().saveListenBook(book);
    }
}
