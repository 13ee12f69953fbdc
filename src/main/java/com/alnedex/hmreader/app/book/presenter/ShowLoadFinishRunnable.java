/*
 * ChapterLoadTask posts this to the UI thread as its last step, after either the chapters or the
 * error, to call the captured view's onFinish.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

class ShowLoadFinishRunnable implements Runnable {

    final ChapterLoadTask task;
    final TextChapterInfoCallback view;

    /***
     * Constructor.
     */
    ShowLoadFinishRunnable(ChapterLoadTask loadTask, TextChapterInfoCallback textChapterInfoCallback) {
        task = loadTask;
        view = textChapterInfoCallback;
    }

    @Override
    public void run() {
        view.onFinish();
    }
}
