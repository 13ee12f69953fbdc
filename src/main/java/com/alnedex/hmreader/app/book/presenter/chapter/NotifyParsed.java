/*
 * Delivers a chapter parsed from a network response on the UI thread as success then finish. It
 * reaches the listener through ParseTask and then ChapterHttpCallback.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.alnedex.hmreader.app.bean.TextChapter;

class NotifyParsed implements Runnable {
    final ParseTask task;
    final TextChapter chapter;

    NotifyParsed(ParseTask task, TextChapter chapter) {
        this.task = task;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        if (task.task.listener != null) {
            task.task.listener.onLoadSuccess(chapter);
            task.task.listener.onLoadFinish();
        }
    }
}
