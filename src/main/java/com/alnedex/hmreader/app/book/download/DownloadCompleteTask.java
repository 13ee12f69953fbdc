/*
 * Posted to the UI thread by finishDownload; tells the listener the run completed, unless the
 * weakly held listener was already collected.
 */
package com.alnedex.hmreader.app.book.download;

class DownloadCompleteTask implements Runnable {
    final ChapterDownloader downloader;

    DownloadCompleteTask(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        DownloadListener2 listener = downloader.listenerRef.get();
        if (listener != null) {
            listener.onDownloadComplete();
        }
    }
}
