/*
 * ChapterLoadTask posts this to the UI thread to hand the cached chapter list to the view it
 * captured. The second onSuccess argument is always null here.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

class ShowChaptersRunnable implements Runnable {

    final List list;
    final ChapterLoadTask task;
    final TextChapterInfoCallback view;

    /***
     * Constructor.
     */
    ShowChaptersRunnable(ChapterLoadTask loadTask, TextChapterInfoCallback textChapterInfoCallback, List chapters) {
        task = loadTask;
        view = textChapterInfoCallback;
        list = chapters;
    }

    @Override
    public void run() {
        view.onSuccess(list, null);
    }
}
