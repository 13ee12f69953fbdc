/*
 * Places the order for ChapterPurchaser.pay, either directly or after login, choosing the path
 * from the book type. Vt9 books are downloaded through ChapterDownloader, books with charge mode 1
 * are ordered as a batch and mode 2 buys the single chapter; any other charge mode starts nothing.
 * Results go to PayTaskCallback, which reports through the purchaser's view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;

class ChapterPayTask implements Runnable {
    final ChapterPurchaser presenter;
    final Book book;
    final TextChapter chapter;
    final int mode;
    final int index;

    ChapterPayTask(ChapterPurchaser presenter, Book book, TextChapter chapter, int mode, int index) {
        this.presenter = presenter;
        this.book = book;
        this.chapter = chapter;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public void run() {
        PayTaskCallback presenterCallback = new PayTaskCallback(this);
        try {
            if (book.isVt9Book()) {
                // The index is looked up again from the catalog by chapter id instead of using the
                // stored index.
                int correctChapterIndex = ChapterCatalogManager.getInstance().getChapterIndex(book, "", chapter.chapterId);
                ChapterDownloader chapterPresenter = new ChapterDownloader(presenterCallback, null);
                chapterPresenter.downloadChapter(book, chapter, correctChapterIndex);
            } else if ("1".equals(book.chargeMode)) {
                ChapterOrderPresenter chapterPresenter = new ChapterOrderPresenter(presenterCallback, null);
                // Mode 0, which pay always passes, orders quietly.
                if (mode == 0) {
                    chapterPresenter.orderBatchQuietly(book, String.valueOf(chapter.chapterId), index);
                } else {
                    chapterPresenter.orderBatch(book, String.valueOf(chapter.chapterId), index);
                }
            } else if ("2".equals(book.chargeMode)) {
                ChapterOrderPresenter chapterPresenter = new ChapterOrderPresenter(presenterCallback, null);
                chapterPresenter.purchaseChapter(book, String.valueOf(chapter.chapterId));
            }
        } catch (Exception e) {
            // A thrown exception only ends loading; no error is shown.
            if (presenter.view != null) {
                presenter.view.onLoadFinish();
            }
        }
    }
}
