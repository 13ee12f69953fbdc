/*
 * Runnable that pushes a download-state update for the holder's chapter model to its owner,
 * skipping the call when the owner is null.
 */
package com.alnedex.hmreader.app.book.controller;

class ProgressRunnable2 implements Runnable {
    final DownloadStateListener holder;

    ProgressRunnable2(DownloadStateListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.owner != null) {
            holder.owner.updateDownloadState(holder.chapterModel, 1, 0);
        }
    }
}
