/*
 * Loads native-book chapters through a ChapterFetcher that it creates and keeps, converting the
 * chapter info into a chapter id and a numeric index. It needs no Context, so attach does nothing.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import android.content.Context;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterFetcher;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

final class LocalChapterLoader implements ChapterContentLoader {

    private ChapterFetcher chapterPresenter = new ChapterFetcher();

    @Override
    public CallHandler loadChapter(Book book, TextChapterInfo chapterInfo, String chapterType, ChapterLoader.ChapterLoadCallback callback) {
        // A null book or info is only logged, and the callback never hears of the request.
        if (chapterInfo == null || book == null) {
            Logging.e("jdoe", "book or chapter info is null");
        } else {
            // -1 is used when the index is missing or not a number.
            int chapterIndex = NumberUtils.parseInt(chapterInfo.getChapterIndex(), -1);
            chapterPresenter.fetchChapter(book
                    , chapterInfo.getChapterId(), chapterType, chapterIndex, callback);
        }
        // Always null, whether or not a fetch was started.
        return null;
    }

    @Override
    public void attach(Context context) {

    }
}
