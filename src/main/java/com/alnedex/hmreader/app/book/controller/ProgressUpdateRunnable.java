/*
 * Sends a download percentage to the listener's owner for its chapter, and does nothing once the
 * owner is null.
 */
package com.alnedex.hmreader.app.book.controller;

class ProgressUpdateRunnable implements Runnable {
    final DownloadStateListener outer;
    final int progress;
    final int max;

    ProgressUpdateRunnable(DownloadStateListener outer, int progress, int max) {
        this.outer = outer;
        this.progress = progress;
        this.max = max;
    }

    @Override
    public void run() {
        if (outer.owner != null) {
            // Integer scaling to 0–100 truncates, so progress 3 of max 7 gives 42; max must be
            // nonzero.
            int progressLocal = progress * 100 / max;
            outer.owner.updateDownloadState(outer.chapterModel, 0, progressLocal);
        }
    }
}
