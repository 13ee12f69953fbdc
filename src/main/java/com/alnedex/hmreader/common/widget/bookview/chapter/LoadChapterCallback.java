/*
 * Turns a presenter's chapter load callbacks into ChapterLoadListener calls. Each result chapter
 * may first be paginated with the view's content height on the calling thread. The result is then
 * posted to the UI thread through one of the small task classes. The book, listener and loader all
 * come from the wrapped LoadChapterTask.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;

class LoadChapterCallback implements ChapterLoadCallback {

    final LoadChapterTask task;

    LoadChapterCallback(LoadChapterTask task) {
        this.task = task;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
        // The listener's start notice is sent from onLoadFinish, not onLoadStart, and it is called
        // directly instead of being posted.
        task.listener.onLoadStart(task.book);
    }

    @Override
    public void onLoadSuccess(TextChapter chapter) {
        if (chapter != null) {
            // Pagination happens before posting, so the UI thread receives a chapter that is
            // already laid out.
            chapter.tryLayoutPages(task.loader.getContentHeight());
        }
        Dispatch.getInstance().postByUIThread(new ChapterResultTask(this, chapter));
    }

    @Override
    public void onLoadFailed(IflyException ex) {
        Dispatch.getInstance().postByUIThread(new ChapterErrorTask(this, ex));
    }

    @Override
    public void onChapterError(TextChapter chapter) {
        // A chapter that counts as paid for this book is not laid out here and is passed on as
        // returned.
        if (chapter != null && !TextChapter.isPayChapter(task.book, chapter)) {
            chapter.tryLayoutPages(task.loader.getContentHeight());
        }
        Dispatch.getInstance().postByUIThread(new ChapterReadyTask(this, chapter));
    }

    @Override
    public void onPayChapter(TextChapter chapter) {
        if (chapter != null && !TextChapter.isPayChapter(task.book, chapter)) {
            chapter.tryLayoutPages(task.loader.getContentHeight());
        }
        Dispatch.getInstance().postByUIThread(new ChapterRefreshTask(this, chapter));
    }
}
