/*
 * Runnable that records audio listening progress on the book, then saves the book to the
 * last-operation record and the listen-book record.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.DateTimeUtil;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.config.ListenBookRecord;

class SaveAudioProgressTask implements Runnable{
    final PlayerService service;
    final Book book;
    final AudioChapter chapter;

    SaveAudioProgressTask(PlayerService service, Book book, AudioChapter chapter) {
        this.service = service;
        this.book = book;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        book.setReadType(Book.BOOK_READ_TYPE_AUDIO);
        book.setListenAudioChapterId(chapter.getChapterId());
        // The listen time is reset to 0 with each save.
        book.setListenTime(0l);
        book.setLastReadTime(DateTimeUtil.getServerTime());
        //保存播放课文章节信息
        book.setReadTextChapterId(chapter.getEndTextChapterId());
        LastOperateRecord.getInstance().saveBookAfterCommit(book);
        ListenBookRecord.getInstance().saveListenBook(book);
    }
}
