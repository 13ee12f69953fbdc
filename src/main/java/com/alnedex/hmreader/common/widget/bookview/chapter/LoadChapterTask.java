/*
 * Background job queued by BookChapterLoader. It gets the book's chapter loader from
 * PresenterFactory and loads the given chapter info. Results are routed through a
 * LoadChapterCallback that reads this task's book, listener and loader.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;

class LoadChapterTask implements Runnable {

    final BookChapterLoader loader;
    final Book book;
    final TextChapterInfo info;
    final ChapterLoadListener listener;

    LoadChapterTask(BookChapterLoader loader, Book book, TextChapterInfo info, ChapterLoadListener listener) {
        this.loader = loader;
        this.book = book;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        PresenterFactory.createChapterLoader(book).loadChapter(book, info, null, new LoadChapterCallback(this));
    }
}
