/*
 * Checks chapter caching for native books through ContentFileManager's audio cache and download
 * queries, keyed by book id and by the chapter index parsed as an int.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.cache.ContentFileManager;

final class ChapterIndexCacheChecker implements ChapterCacheChecker {
    @Override
    public boolean isChapterCached(Book book, TextChapterInfo info) {
        // Integer.parseInt throws NumberFormatException when the index is null or not a decimal
        // number, such as "3a"; no fallback is applied here.
        return ContentFileManager.getInstance().hasCachedAudio(book.getBookId()
                , Integer.parseInt(info.getChapterIndex()));
    }

    @Override
    public boolean isChapterDownloaded(Book book, TextChapterInfo info) {
        return ContentFileManager.getInstance().hasDownloadedAudio(book.getBookId()
                , Integer.parseInt(info.getChapterIndex()));
    }
}
