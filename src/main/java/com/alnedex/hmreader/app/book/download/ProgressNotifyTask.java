/*
 * Posted to the UI thread on each downloadNext step. It reports chapterTotal as the total,
 * batchIndex as the downloaded count and the current chapterIndex, with reason 0. Fields are read
 * when the task runs, so the values may already have advanced.
 */
package com.alnedex.hmreader.app.book.download;

class ProgressNotifyTask implements Runnable {
    final ChapterDownloader downloader;

    ProgressNotifyTask(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if (downloader.listenerRef != null) {
            DownloadListener2 listener = downloader.listenerRef.get();
            if (listener != null) {
                listener.onProgress(downloader.bookId, downloader.chapterTotal, downloader.batchIndex, downloader.chapterIndex, 0);
            }
        }
    }
}
