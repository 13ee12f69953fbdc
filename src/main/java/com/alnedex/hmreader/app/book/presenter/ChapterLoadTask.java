/*
 * Reads the cached chapter catalog on a background thread and posts each view call to the UI
 * thread. BookChaptersPresenter starts it through CommonExecutor.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.List;

class ChapterLoadTask implements Runnable {

    final Book book;
    final BookChaptersPresenter presenter;

    /***
     * Constructor.
     */
    ChapterLoadTask(BookChaptersPresenter chaptersPresenter, Book book1) {
        presenter = chaptersPresenter;
        book = book1;
    }

    @Override
    public void run() {
        if (presenter.viewRef == null) {
            return;
        }
        // The view is taken once and held strongly, so every posted call reaches the same view; if
        // it was already collected, nothing is posted.
        TextChapterInfoCallback view = (TextChapterInfoCallback) presenter.viewRef.get();
        if (view == null) {
            return;
        }
        try {
            Dispatch.getInstance().postByUIThread(new ShowLoadingRunnable(this, view));
            List chapters = ChapterCatalogManager.getInstance().loadCatalog(book, "");
            Dispatch.getInstance().postByUIThread(new ShowChaptersRunnable(this, view, chapters));
        } catch (Exception exception) {
            ExceptionHandler.reportError(exception);
            Dispatch.getInstance().postByUIThread(new ShowLoadErrorRunnable(this, view, exception));
        }
        // This post sits outside the try block, so onFinish follows either the chapters or the
        // error. The view therefore sees onStart, then onSuccess or onError, then onFinish.
        Dispatch.getInstance().postByUIThread(new ShowLoadFinishRunnable(this, view));
    }
}
