/*
 * Runs on a background executor and skips the leading chapters of the requested range that already
 * have downloaded audio, then starts a ChapterDownloader for the rest. Example: start 5 and count
 * 10, with chapters 5 and 6 present, leads to startDownload(bookId, 7, 8, listener).
 */
package com.alnedex.hmreader.app.book.download;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.cache.ContentFileManager;

final class PrefetchTask implements Runnable {
    final int count;
    final String bookId;
    final int startIndex;
    final DownloadListener2 listener;

    PrefetchTask(int count, String bookId, int startIndex, DownloadListener2 listener) {
        this.count = count;
        this.bookId = bookId;
        this.startIndex = startIndex;
        this.listener = listener;
    }

    @Override
    public void run() {
        long l = System.currentTimeMillis();
        int i;
        // skip the leading chapters that are already cached
        for (i = 0; i < count; i++) {
            if (!ContentFileManager.getInstance().hasDownloadedAudio(bookId, startIndex + i)) {
                break;
            }
        }
        Logging.d("TAG", "cost" + (System.currentTimeMillis() - l) + "ms");
        // The shared client must exist before startDownload, since fetching later uses it without
        // a check.
        ChapterDownloader.initHttpClient();
        new ChapterDownloader().startDownload(bookId, startIndex + i, count - i, listener);
    }
}
