/*
 * Runs on the UI thread to choose the default selection in the chapter grid. It checks each of the
 * chapterCount chapters from the start chapter onward against the local content cache. If any is
 * missing, the option at fragment.chapterCount is selected; otherwise the last option is.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.List;

class DownloadCheckTask implements Runnable {
    final DownloadOptionsCallback parent;
    final int chapterCount;
    final List chapters;

    DownloadCheckTask(DownloadOptionsCallback parent, int chapterCount, List chapters) {
        this.parent = parent;
        this.chapterCount = chapterCount;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        boolean hasDownloaded = true;
        // Example: start chapter id 100 and chapterCount 20 check ids 100 to 119, and a missing
        // 105 stops the loop there. A count of 0 skips the loop and leaves hasDownloaded true.
        for (int j = 0; j < chapterCount; j++) {
            int chapterId = parent.fragment.startChapter.chapterId + j;
            // Third-party novels are looked up as text chapters by book source; other books are
            // checked for downloaded audio.
            if (parent.fragment.book.isThirdNovel()) {
                hasDownloaded = ContentFileManager.getInstance().hasDownloadedChapter(
                        parent.fragment.book.getBookId(), BookSourceStore.getBookSourceOf(parent.fragment.book), chapterId);
            } else {
                hasDownloaded = ContentFileManager.getInstance().hasDownloadedAudio(parent.fragment.book.bookId, chapterId);
            }
            if (!hasDownloaded) {
                parent.fragment.chapterSelector.setSelectedPosition(parent.fragment.chapterCount);
                parent.fragment.refreshSelection();
                break;
            }
        }
        if (hasDownloaded) {
            parent.fragment.chapterSelector.setSelectedPosition(chapters.size() - 1);
            parent.fragment.refreshSelection();
        }
    }
}
