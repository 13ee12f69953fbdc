/*
 * Posted by ChapterResponseCallback when the download call failed before any response; reports
 * failure with the request's tag.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyRequestFailed implements Runnable {
    final ChapterResponseCallback task;

    NotifyRequestFailed(ChapterResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailure(task.tag);
        }
    }
}
