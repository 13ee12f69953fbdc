/*
 * Receives progress from an AudioChapterLoader as it loads a book's chapter list, orders chapters
 * and loads chapter text; every method names the reporting loader. onChapterListLoaded also hands
 * over an OrderListener alongside the list.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.strategy.AudioChapterLoader;

import java.util.List;

public interface ChapterLoadListener {

    void onChapterListLoaded(AudioChapterLoader loader, Book book, TextChapter current, int num, List<TextChapterInfo> chapters, OrderListener listener);

    void onChapterOrdered(AudioChapterLoader loader, boolean loadFromServer, List<TextChapterInfo> chapters, String code, IflyException exceptionToHandle);

    void onChapterLoaded(AudioChapterLoader loader, TextChapter text);

    void onChapterError(AudioChapterLoader loader, IflyException exception);
}
