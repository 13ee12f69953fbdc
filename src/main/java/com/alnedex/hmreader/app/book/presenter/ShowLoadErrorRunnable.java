/*
 * ChapterLoadTask posts this to the UI thread when reading the cached catalog throws. It converts
 * the exception with IflyException.getException and passes it to the captured view, which
 * ChapterLoadTask has already checked is non-null.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

class ShowLoadErrorRunnable implements Runnable {

    final Exception error;
    final ChapterLoadTask task;
    final TextChapterInfoCallback view;

    /***
     * Constructor.
     */
    ShowLoadErrorRunnable(ChapterLoadTask loadTask, TextChapterInfoCallback textChapterInfoCallback, Exception exception) {
        task = loadTask;
        view = textChapterInfoCallback;
        error = exception;
    }

    @Override
    public void run() {
        view.onError(IflyException.getException(error));
    }
}
