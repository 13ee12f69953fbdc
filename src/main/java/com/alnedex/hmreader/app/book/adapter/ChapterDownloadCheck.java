/*
 * Runs on CommonExecutor from BatchDownloadAdapter.bindView and writes one boolean per grid
 * position into the adapter's downloadedStates, which DownloadCheckListener then reads.
 */
package com.alnedex.hmreader.app.book.adapter;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.BookSourceStore;

/**
 * 检查从当前章节起的若干章节是否都已下载，结果按位置记录到适配器中
 */
class ChapterDownloadCheck implements Runnable {

    final BatchDownloadAdapter adapter;
    final int chapterCount;
    final int position;

    ChapterDownloadCheck(BatchDownloadAdapter adapter,
                         int chapterCount,
                         int position) {
        this.adapter = adapter;
        this.chapterCount = chapterCount;
        this.position = position;
    }

    @Override
    public void run() {
        // The book source is only used for third-party novel chapters, but it is looked up once
        // before the loop.
        String bookSource = BookSourceStore.getBookSourceOf(adapter.book);
        boolean downloaded = true;
        // Checks consecutive ids starting from the current chapter; for example, chapter 12 with a
        // count of 3 checks 12, 13 and 14. The loop stops at the first missing chapter. With a
        // count of 0 or less the loop is skipped and the position is recorded as downloaded.
        for (int i = 0; i < chapterCount; i++) {
            int chapterId = adapter.chapter.chapterId + i;
            // Third-party novels are checked for chapter text files under the book source; all
            // other books are checked for audio.
            if (adapter.book.isThirdNovel()) {
                downloaded = ContentFileManager.getInstance().hasDownloadedChapter(adapter.book.getBookId(), bookSource, chapterId);
            } else {
                downloaded = ContentFileManager.getInstance().hasDownloadedAudio(adapter.book.bookId, chapterId);
            }
            if(!downloaded){
                Logging.d("jdoe", chapterId+".html is not downloaded");
                break;
            }
        }
        adapter.downloadedStates.put(position, downloaded);
    }
}
