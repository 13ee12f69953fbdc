/*
 * Pushes the download state values 0 and 0 for the task's chapter to the task's owner, and does
 * nothing when the owner is null.
 */
package com.alnedex.hmreader.app.book.controller;

class ZeroProgressRunnable implements Runnable {
    final DownloadStateListener task;

    ZeroProgressRunnable(DownloadStateListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.owner != null) {
            this.task.owner.updateDownloadState(this.task.chapterModel, 0, 0);
        }
    }
}
