/*
 * Posted by DownloadTask2 when copying the cache file threw an IOException; reports failure with
 * the task's tag if a callback exists.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

class NotifyCopyFailed implements Runnable {
    final DownloadTask2 task;

    NotifyCopyFailed(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailure(task.tag);
        }
    }
}
