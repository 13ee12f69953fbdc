/*
 * Loads chapters for a book view. It keeps a chapter list set beforehand and maps a 1-based
 * chapter number to an entry in that list. The actual fetch runs as a LoadChapterTask on
 * CommonExecutor. An empty list or an out-of-range number is reported straight to the listener as
 * an error with a null exception.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.widget.bookview.BookView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookChapterLoader implements ChapterLoader {

    /**
     * Held weakly, so a load running in the background does not keep the view alive.
     */
    private WeakReference<BookView> view;
    private List<TextChapterInfo> chapters;

    public BookChapterLoader(BookView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void setChapters(List<TextChapterInfo> chapters) {
        this.chapters = chapters;
    }

    @Override
    public void loadChapter(Book book, int chapterIndex, ChapterLoadListener listener) {
        // setChapters must be called first; with no chapters, every load fails at once.
        if (ListUtils.isEmpty(chapters)) {
            if (listener != null) {
                listener.onLoadError(book, null);
            }
            return;
        }
        //章节序号从1开始，这里减1得到列表下标
        TextChapterInfo chapterInfo = ListUtils.getItem(chapters, chapterIndex - 1);
        if (chapterInfo == null) {
            if (listener != null) {
                listener.onLoadError(book, null);
            }
            return;
        }
        CommonExecutor.execute(new LoadChapterTask(this, book, chapterInfo, listener));
    }

    final int getContentHeight() {
        BookView bookView = view.get();
        // Returns 0 once the view is gone, so any later page layout gets a zero height.
        return bookView == null ? 0 : bookView.getContentCanvasHeight();
    }
}
