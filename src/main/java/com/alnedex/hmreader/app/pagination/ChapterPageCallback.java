/*
 * Receives the chapter list for ContentDownloadTask and takes the range that starts at its 1-based
 * startIndex and holds at most count chapters. That range goes to startExecutor. An empty list, a
 * start beyond the list or an error ends the task through notifyFinish.
 */
package com.alnedex.hmreader.app.pagination;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

import java.util.List;

class ChapterPageCallback implements TextChapterInfoCallback {

    final ContentDownloadTask owner;

    ChapterPageCallback(ContentDownloadTask contentDownloadTask) {
        this.owner = contentDownloadTask;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<TextChapterInfo> chapters, String bookId) {
        if (ListUtils.isEmpty(chapters)) {
            owner.notifyFinish();
            return;
        }
        int from = owner.startIndex - 1;
        int size = chapters.size();
        if (from >= size) {
            owner.notifyFinish();
            return;
        }
        // Clamp the requested count to the chapters that are available
        if (from + owner.count > size) {
            // Example: startIndex 3, count 5 and 6 chapters give from 2; 2 + 5 exceeds 6, so count
            // becomes 4 and chapters 2 to 5 are used. The owner's count itself is changed.
            owner.count = size - from;
        }
        chapters = chapters.subList(from, from + owner.count);
        owner.startExecutor(chapters);
    }

    @Override
    public void onError(IflyException exception) {
        owner.notifyFinish();
    }

    @Override
    public void onFinish() {

    }
}
