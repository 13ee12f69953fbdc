/*
 * Delivers a chapter parsed from a local file on the UI thread as success then finish. Unlike the
 * other notifiers, it does not check the listener for null.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import com.alnedex.hmreader.app.bean.TextChapter;

class NotifyLocalParsed implements Runnable {
    final LocalLoadTask task;
    final TextChapter chapter;

    NotifyLocalParsed(LocalLoadTask task, TextChapter chapter) {
        this.task = task;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        task.listener.onLoadSuccess(chapter);
        task.listener.onLoadFinish();
    }
}
