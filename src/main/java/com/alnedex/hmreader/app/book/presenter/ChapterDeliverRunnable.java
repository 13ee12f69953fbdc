/*
 * A Runnable that ChapterFetcher posts to the UI thread on a memory-cache hit. It delivers
 * onLoadSuccess and then onLoadFinish, in that order, to one callback.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.TextChapter;

class ChapterDeliverRunnable implements Runnable {
    final ChapterFetcher owner;
    final ChapterLoader.ChapterLoadCallback callback;
    final TextChapter chapter;

    ChapterDeliverRunnable(ChapterFetcher chapterFetcher, ChapterLoader.ChapterLoadCallback chapterLoadCallback, TextChapter textChapter) {
        owner = chapterFetcher;
        callback = chapterLoadCallback;
        chapter = textChapter;
    }

    public void run() {
        callback.onLoadSuccess(chapter);
        callback.onLoadFinish();
    }
}
