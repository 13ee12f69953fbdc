/*
 * Posted by DownloadTask2 when the third-download file already exists; reports success with the
 * task's tag if a callback was given.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyCached implements Runnable {
    final DownloadTask2 task;

    NotifyCached(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.tag);
        }
    }
}
