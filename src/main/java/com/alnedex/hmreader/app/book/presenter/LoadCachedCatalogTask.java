/*
 * Loads a book's catalog for one site from the database and appends the filled-in entries to a
 * list supplied by the caller, which is the task's only output. A blank site id or an empty result
 * leaves the list untouched.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.List;

class LoadCachedCatalogTask implements Runnable {

    final BookCatalogPresenter presenter;
    final String siteId;
    final Book book;
    final List chapters;

    LoadCachedCatalogTask(BookCatalogPresenter presenter, String siteId, Book book, List chapters) {
        this.presenter = presenter;
        this.siteId = siteId;
        this.book = book;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (StringUtils.isBlank(siteId)) {
            return;
        }
        List<TextChapterInfo> textCatalogFromDB = null;
        try {
            textCatalogFromDB = ChapterCatalogManager.getInstance().loadCatalog(book, siteId);
        } catch (Throwable e) {
            String error = "从数据库中,查询目录失败, bookId=" + book.getBookId() + ", isVT9 = false, siteId = " + siteId;
            ExceptionHandler.reportError(new Exception(error, e));
            return;
        }
        if (ListUtils.isNotEmpty(textCatalogFromDB)) {
            BookCatalogPresenter.fillChapterInfo(textCatalogFromDB, book, siteId);
            chapters.addAll(textCatalogFromDB);
        }
    }

}
