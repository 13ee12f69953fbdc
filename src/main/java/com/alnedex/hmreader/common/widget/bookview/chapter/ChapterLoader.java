/*
 * Contract for loading chapters: the chapter list is set first, then chapters are requested by
 * number and results go to a listener.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;

import java.util.List;

public interface ChapterLoader {

    void setChapters(List<TextChapterInfo> chapters);

    void loadChapter(Book book, int chapterIndex, ChapterLoadListener listener);
}
