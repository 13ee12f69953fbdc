/*
 * Pay listener that reports a buy-click statistic when a chapter purchase starts. The report
 * combines the paying book and chapter with the chapter id and extras captured when this callback
 * was built.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;

class ChapterOpenCallback implements ChapterPurchaser.PayListener {

    final BookListenFragment owner;
    /**
     * This id is reported alongside the paying chapter and is never compared with it.
     */
    final String chapterId;
    final Bundle extras;

    ChapterOpenCallback(BookListenFragment owner, String chapterId, Bundle extras) {
        this.owner = owner;
        this.chapterId = chapterId;
        this.extras = extras;
    }

    @Override
    public void onPayStart(Book book, TextChapter chapter) {
        PurchaseStatAPI.reportBuyClick(book, chapter, chapterId, extras);
    }
}
