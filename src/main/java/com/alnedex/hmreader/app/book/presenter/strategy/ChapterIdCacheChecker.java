/*
 * Checks chapter caching for third-party novels by asking ContentFileManager with the book id, the
 * site id captured at construction, and the chapter id. Because the site is fixed when the checker
 * is built, an existing instance does not see a later change of the book's source.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.cache.ContentFileManager;

final class ChapterIdCacheChecker implements ChapterCacheChecker {

    final String siteId;

    ChapterIdCacheChecker(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public boolean isChapterCached(Book book, TextChapterInfo info) {
        return ContentFileManager.getInstance().hasCachedChapter(book.getBookId(), siteId, info.getChapterId());
    }

    @Override
    public boolean isChapterDownloaded(Book book, TextChapterInfo info) {
        return ContentFileManager.getInstance().hasDownloadedChapter(book.getBookId(), siteId, info.getChapterId());
    }
}
