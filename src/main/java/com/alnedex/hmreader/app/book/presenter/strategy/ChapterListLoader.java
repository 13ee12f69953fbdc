/*
 * Contract for processing a list of chapter infos and reporting chapters back through Callback,
 * either with content and a file path or without them.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

public interface ChapterListLoader {

    void loadChapters(List<TextChapterInfo> chapterInfos, Callback callback);

    interface Callback {

        void onChapterLoadedWithContent(Book book, TextChapter chapter, String filePath);

        void onChapterLoaded(Book book, TextChapter chapter);
    }

}
