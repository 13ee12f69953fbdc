/*
 * Contract for asking whether one chapter of a book is cached or downloaded locally.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

public interface ChapterCacheChecker {

    boolean isChapterCached(Book book, TextChapterInfo info);

    boolean isChapterDownloaded(Book book, TextChapterInfo info);

}
