/*
 * Pushes the download state values 1 and 100 for the task's chapter to the task's owner, and skips
 * this when the owner is null.
 */
package com.alnedex.hmreader.app.book.controller;

class ProgressRunnable implements Runnable {

    final DownloadStateListener task;

    ProgressRunnable(DownloadStateListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.owner != null) {
            this.task.owner.updateDownloadState(this.task.chapterModel, 1, 100);
        }
    }
}
