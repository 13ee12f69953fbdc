/*
 * Receives page moves as old and new chapter and page indices, and requests to load a paid chapter
 * whose order outcome goes to an OrderListener.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;

public interface ChapterPageListener {

    void onPageChanged(int oldChapterIndex, int oldPageIndex, int newChapter, int newPage);

    void loadPayChapter(TextChapter chapter, int chapterIndex, OrderListener listener);
}
