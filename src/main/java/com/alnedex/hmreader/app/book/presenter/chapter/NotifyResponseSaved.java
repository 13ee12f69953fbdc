/*
 * Posted by ChapterResponseCallback after the body was written to disk; reports success with the
 * request's tag, without passing the data.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyResponseSaved implements Runnable {
    final ChapterResponseCallback task;

    NotifyResponseSaved(ChapterResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.tag);
        }
    }
}
