/*
 * When run, saves the reader's position in the fragment's book to LastOperateRecord. The read type
 * is set to reading only when there is no player service or it is not playing, so an active
 * playback keeps its type. With a chapter, the position is its parsed chapter index and the offset
 * of the given page; without one, the fragment's stored chapter index and offset are used. The
 * last-read time and a cleared update status are set before the save.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.LastOperateRecord;

class ReadRecordUpdater implements Runnable {
    
    final BookReadFragment fragment;
    final TextChapter chapter;
    final int pageIndex;
    
    ReadRecordUpdater(BookReadFragment fragment, TextChapter chapter, int pageIndex) {
        this.fragment = fragment;
        this.chapter = chapter;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        PlayerService service = HMApp.getPlayerService();
        if (service == null || !service.isPlaying()) {
            fragment.book.setReadType(Book.BOOK_READ_TYPE_READ);
        }
        if (chapter != null) {
            fragment.book.setReadTextChapterId(NumberUtils.parseInt(chapter.getChapterIndex(), -1));
            int offset = TextChapter.getPageOffset(chapter, pageIndex);
            fragment.book.setReadTextChapterOffset(offset);
        } else {
            fragment.book.setReadTextChapterId(fragment.chapterIndex);
            fragment.book.setReadTextChapterOffset(fragment.chapterOffset);
        }
        fragment.book.setLastReadTime(DateTimeUtil.getServerTime());
        fragment.book.setUpdateStatus(false);
        LastOperateRecord.getInstance().saveBook(fragment.book);
    }
}
