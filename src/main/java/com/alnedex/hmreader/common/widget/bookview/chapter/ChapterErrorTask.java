/*
 * Runs on the UI thread and forwards a chapter load failure, with its exception, to the
 * originating task's listener together with that task's book.
 */
package com.alnedex.hmreader.common.widget.bookview.chapter;

import com.iflytek.lab.exception.IflyException;

class ChapterErrorTask implements Runnable {
    final LoadChapterCallback callback;
    final IflyException error;

    ChapterErrorTask(LoadChapterCallback callback, IflyException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.task.listener.onLoadError(callback.task.book, error);
    }
}
