/*
 * Receives one page of chapter download entries, keeps those at or past the page request's start,
 * and appends them to the task's chapters. It then either requests the next range, starting after
 * the last id received, or trims the list to count and starts the executor. An empty filtered page
 * or a request error ends the task with notifyFinish, and errors are also reported through
 * ExceptionHandler.
 */
package com.alnedex.hmreader.app.pagination;

import android.util.Log;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterDownloadInfo;
import com.alnedex.hmreader.app.book.callback.ChapterDownloadCallback;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.util.List;

class ChapterListCallback implements ChapterDownloadCallback {

    final ChapterInfoCallback parent;

    ChapterListCallback(ChapterInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterDownloadInfo> textChapters) {
        List<TextChapterDownloadInfo> filtered = ListUtils.filter(textChapters, new ChapterFilter(this));
        // This check looks only at the current page, so an empty page finishes the task even when
        // earlier pages have already added entries.
        if (ListUtils.isEmpty(filtered)) {
            parent.parent.notifyFinish();
            return;
        }

        parent.parent.chapters.addAll(filtered);

        final int endChapterIndex = parent.parent.startIndex + parent.parent.count - 1;
        // Uses the last filtered entry's id, which assumes the page is ordered by chapter id.
        int lastChapterIndex = ((TextChapterDownloadInfo) ListUtils.getLastItem(filtered)).getChapterId();
        final int loadedCount = ListUtils.size(parent.parent.chapters);

        // Another page is fetched only while both the id range and the entry count fall short.
        // Example: startIndex 250 and count 120 give end 369, so a page ending at id 299 with 50
        // entries leads to loadChapterInfo(300).
        if (lastChapterIndex < endChapterIndex && loadedCount < parent.parent.count) {
            parent.parent.loadChapterInfo(lastChapterIndex + 1);
        } else {
            if (loadedCount >= parent.parent.count) {
                // Trimming keeps the first count entries. Example: 130 collected with count 120
                // keeps 120.
                parent.parent.chapters = parent.parent.chapters.subList(0, parent.parent.count);
            }
            Log.d("BookChapterTask", "2.startChapterIndex: = " + parent.parent.startIndex + ", count = " + parent.parent.count + ", size = " + ListUtils.size(parent.parent.chapters));
            parent.parent.startExecutor(parent.parent.chapters);
        }
    }

    @Override
    public void onError(IflyException exception) {
        ExceptionHandler.reportError("error.download.chapters", new Exception(exception == null ? "" : exception.toString()));
        parent.parent.notifyFinish();
    }

    @Override
    public void onFinish() {

    }
}
