/*
 * Posted to the UI thread by abortDownload; tells the listener the run failed, unless the weakly
 * held listener was already collected.
 */
package com.alnedex.hmreader.app.book.download;

class DownloadFailedTask implements Runnable {
    final ChapterDownloader downloader;

    DownloadFailedTask(ChapterDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        DownloadListener2 listener = downloader.listenerRef.get();
        if (listener != null) {
            listener.onDownloadFailed();
        }
    }
}
