/*
 * ChapterLoadTask posts this to the UI thread before the cached catalog is read, so the captured
 * view's onStart comes ahead of the result.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

class ShowLoadingRunnable implements Runnable {

    final ChapterLoadTask task;
    final TextChapterInfoCallback view;

    /***
     * Constructor.
     */
    ShowLoadingRunnable(ChapterLoadTask loadTask, TextChapterInfoCallback textChapterInfoCallback) {
        task = loadTask;
        view = textChapterInfoCallback;
    }

    @Override
    public void run() {
        view.onStart();
    }
}
