/*
 * Callback contract for one chapter load: a start notice, an error whose exception may be null, or
 * success with the loaded chapter, each given the book.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;

public interface ChapterLoadListener {

    void onLoadStart(Book book);

    void onLoadError(Book book, IflyException ex);

    void onLoadSuccess(Book book, TextChapter chapter);
}
