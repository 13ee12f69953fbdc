/*
 * Writes one site's chapter list for a book through ChapterCatalogManager as a Runnable for an
 * executor. An Exception from the save ends the task without passing any error on.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;

import java.util.List;

class SaveCatalogTask implements Runnable {

    final BookCatalogPresenter presenter;
    final Book book;
    final String siteId;
    final List chapters;

    SaveCatalogTask(BookCatalogPresenter presenter, Book book, String siteId, List chapters) {
        this.presenter = presenter;
        this.book = book;
        this.siteId = siteId;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        try {
            ChapterCatalogManager.getInstance().saveCatalog(book, siteId, chapters);
        } catch (Exception e) {

        }
    }

}
