/*
 * Pay listener for the reading fragment that, when a chapter purchase begins, reports a buy-click
 * statistic for that book and chapter, tagged with the name and extras bundle given at
 * construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.ChapterPurchaser;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;

class ChapterLoadCallback2 implements ChapterPurchaser.PayListener {
    final BookReadFragment controller;
    final String name;
    final Bundle extras;

    ChapterLoadCallback2(BookReadFragment controller, String name, Bundle extras) {
        this.controller = controller;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public void onPayStart(Book book, TextChapter chapter) {
        // Runs at pay start, before any payment result exists, so the report is made once per
        // started purchase.
        PurchaseStatAPI.reportBuyClick(book,chapter, name, extras);
    }
}
