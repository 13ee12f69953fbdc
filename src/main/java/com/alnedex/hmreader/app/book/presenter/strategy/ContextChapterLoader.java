/*
 * Loads native-book chapters through the ChapterLoader instance obtained for the given Context,
 * converting the chapter info into a chapter id and a numeric index. attach forwards a Context to
 * the loader's saveDownloadInfo.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import android.content.Context;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

final class ContextChapterLoader implements ChapterContentLoader {

    final Context context;
    private ChapterLoader chapterLoader;

    ContextChapterLoader(Context context) {
        this.context = context;
        // Obtained once at construction, so every later call uses the loader tied to the
        // constructor's context.
        chapterLoader = ChapterLoader.getInstance(this.context);
    }

    @Override
    public CallHandler loadChapter(Book book, TextChapterInfo chapterInfo, String downloadType, ChapterLoader.ChapterLoadCallback callback) {
        // A null book or chapter info is only logged; the callback receives nothing.
        if (chapterInfo == null || book == null) {
            Logging.e("jdoe", "book or chapter info is null");
        } else {
            // A missing or non-numeric index becomes the default -1, which is passed on as is.
            int chapterIndex = NumberUtils.parseInt(chapterInfo.getChapterIndex(), -1);
            chapterLoader.loadChapter(book
                    , chapterInfo.getChapterId(), downloadType, chapterIndex, callback);
        }
        // Always null, whether or not a load was started.
        return null;
    }

    @Override
    public void attach(Context context) {
        chapterLoader.saveDownloadInfo(context);
    }
}
