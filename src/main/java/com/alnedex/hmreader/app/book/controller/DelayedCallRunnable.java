/*
 * Delayed task that updates download state through the DownloadStateListener's owner; the owner is
 * read when the task runs, so if it was cleared in the meantime the task does nothing.
 */
package com.alnedex.hmreader.app.book.controller;

class DelayedCallRunnable implements Runnable {
    
    final DownloadStateListener owner;
    
    DelayedCallRunnable(DownloadStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner == null) {
            return;
        }
        owner.owner.updateDownloadState(owner.chapterModel, 1, 0);
    }
}
