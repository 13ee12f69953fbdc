/*
 * Builds a list of download counts for the chapters after the current one and passes it to a
 * callback. Nothing is reported when the book or chapter is null or when no chapters remain.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterDownloadPlanner {

    public void planDownload(Book book, TextChapter ch, List<TextChapterInfo> chapterList, PlanCallback callback) {
        if (book == null || ch == null) return;

        List<Integer> chapterIndexList = new ArrayList<>();
        // The chapter id serves as the chapter's 1-based position.
        int chIndex = ch.chapterId;
        if (chIndex < NumberUtils.parseInt(book.startChargeChapter, 0) && book.isChargeByChapter()) {
            // 0 is added first when the chapter lies before the first charged chapter of a book
            // charged per chapter.
            chapterIndexList.add(0);
        }
        int latestDownIndex;
        if (ListUtils.isEmpty(chapterList)) {
            // This counts the chapters from the current one to the end, inclusive: with 100
            // chapters and id 10 it is 91. The book's own count is used when no catalog is given.
            latestDownIndex = book.latestChapterCount - chIndex + 1;
        } else {
            latestDownIndex = (ListUtils.size(chapterList) - chIndex) + 1;
        }
        if (latestDownIndex <= 0) return;
        if (book.isChargeByChapter() || book.isFree()) {
            int[] batchDownRange = AppConfigHelper.getConfig().batchDownChapterScope;
            // Only configured values below the remaining count are kept. With a scope of {10, 50,
            // 100} and 91 chapters left, 10 and 50 are kept, and 91 itself is then added once.
            for (int i : batchDownRange) {
                if (i < latestDownIndex) chapterIndexList.add(i);
            }
        }
        if (!chapterIndexList.contains(latestDownIndex)) {
            chapterIndexList.add(latestDownIndex);
        }
        if (callback != null) {
            callback.onChaptersPlanned(chapterIndexList);
        }
    }

    public interface PlanCallback {
        void onChaptersPlanned(List<Integer> chapters);
    }
}
