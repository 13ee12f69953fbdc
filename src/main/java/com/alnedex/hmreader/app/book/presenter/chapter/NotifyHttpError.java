/*
 * Posted by ChapterResponseCallback for a non-200 download response; reports failure with the
 * request's tag, without passing on the status code.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyHttpError implements Runnable {
    final ChapterResponseCallback task;

    NotifyHttpError(ChapterResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailure(task.tag);
        }
    }
}
