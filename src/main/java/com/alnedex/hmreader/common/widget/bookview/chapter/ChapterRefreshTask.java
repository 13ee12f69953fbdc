/*
 * Runs on the UI thread for a chapter reported through onPayChapter and delivers it through the
 * listener's success callback, so the listener decides how to show it.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.alnedex.hmreader.app.bean.TextChapter;

class ChapterRefreshTask implements Runnable {
    final LoadChapterCallback callback;
    final TextChapter chapter;

    ChapterRefreshTask(LoadChapterCallback callback, TextChapter chapter) {
        this.callback = callback;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        callback.task.listener.onLoadSuccess(callback.task.book, chapter);
    }
}
