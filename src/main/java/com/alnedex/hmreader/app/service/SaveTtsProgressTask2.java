/*
 * Records text-to-speech progress on a Book and saves it to both records when run. It reads the
 * current text chapter from the service when it runs, not when it is constructed.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.config.LastOperateRecord;
import com.alnedex.hmreader.common.config.ListenBookRecord;

class SaveTtsProgressTask2 implements Runnable {

    private final PlayerService service;
    private final Book book;
    private final int textOffset;

    SaveTtsProgressTask2(PlayerService service, Book book, int textOffset) {
        this.service = service;
        this.book = book;
        this.textOffset = textOffset;
    }

    @Override
    public void run() {
        book.setReadType(Book.BOOK_READ_TYPE_TTS);
        book.setReadTextChapterOffset(textOffset);
        // A chapter index that does not parse becomes -1. The listen time is then reset to 0, and
        // the text chapter's id is stored as the listened chapter id.
        book.setReadTextChapterId(NumberUtils.parseInt(service.textChapter.getChapterIndex(), -1));
        book.setListenTime(0L);
        book.setListenAudioChapterId(service.textChapter.getChapterId());
        book.setLastReadTime(DateTimeUtil.getServerTime());
        LastOperateRecord.getInstance().saveBookCommit(book);
        ListenBookRecord.getInstance().saveListenBook(book);
    }
}
