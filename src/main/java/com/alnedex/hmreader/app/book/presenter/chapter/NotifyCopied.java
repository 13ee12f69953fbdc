/*
 * Posted by DownloadTask2 after the cache file was copied to the third-download file; reports
 * success with the task's tag.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyCopied implements Runnable {
    final DownloadTask2 task;

    NotifyCopied(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.tag);
        }
    }
}
