/*
 * Receives load events for one chapter and, when automatic payment is on for it, passes a load
 * that reports the chapter as needing payment back to the owning cache to buy. Every other event
 * is ignored, so start, success, failure, error and finish cause no action here.
 */
package com.alnedex.hmreader.app.book.cache;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader;

class AutoPayLoadCallback implements ChapterLoader.ChapterLoadCallback {
    final ChapterContentCache owner;
    final boolean autoPay;
    final TextChapterInfo chapterInfo;

    AutoPayLoadCallback(ChapterContentCache owner, boolean autoBuy, TextChapterInfo chapterInfo) {
        this.owner = owner;
        this.autoPay = autoBuy;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess(TextChapter textChapter) {

    }

    @Override
    public void onLoadFailed(IflyException e) {

    }

    @Override
    public void onChapterError(TextChapter textChapter) {

    }

    @Override
    public void onPayChapter(TextChapter textChapter) {
        // Only the first chapter of a loadChapters list can get a callback with autoPay true,
        // because loadChapters clears the flag after any chapter it handles, cached or not.
        if (autoPay) {
            owner.payChapter(chapterInfo, textChapter);
        }
    }

    @Override
    public void onLoadFinish() {

    }
}
