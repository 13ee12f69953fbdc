/*
 * Starts chapter download-info requests through TextChapterDownloadInfoLoader, each with its own
 * ChapterDownloadCallback2 carrying the book, site and range.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.ChapterDownloadCallback;
import com.alnedex.hmreader.app.book.model.TextChapterDownloadInfoLoader;

import java.lang.ref.WeakReference;

public class ChapterDownloadPresenter {

    TextChapterDownloadInfoLoader model;
    /**
     * Held weakly so the presenter does not keep the view alive; callbacks check for a cleared
     * reference before use.
     */
    WeakReference<ChapterDownloadCallback> viewRef;
    /**
     * Shared by every request of this presenter and changed only by their callbacks.
     */
    int retryCount = 0;

    public ChapterDownloadPresenter(ChapterDownloadCallback view) {
        viewRef = new WeakReference<>(view);
        model = new TextChapterDownloadInfoLoader();
    }

    public void downloadChapters(String bookId, String siteId, int startIndex, int endIndex) {
        ChapterDownloadCallback2 callback = new ChapterDownloadCallback2(this, siteId, startIndex, endIndex, bookId);
        model.loadDownloadInfo(bookId, siteId, startIndex, endIndex, callback);
    }
}
