/*
 * Contract for fetching one chapter's content, reporting to a ChapterLoadCallback and returning a
 * CallHandler. It also has an attach step that takes a Context.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import android.content.Context;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

public interface ChapterContentLoader {

    CallHandler loadChapter(Book book, TextChapterInfo info, String chapterType, ChapterLoader.ChapterLoadCallback callback);

    void attach(Context context);
}
