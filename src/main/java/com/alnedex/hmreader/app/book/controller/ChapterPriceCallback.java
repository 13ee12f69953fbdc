/*
 * Reports purchase statistics for one chapter id and log bundle. A plain chapter load reports a
 * buy click, and a load with content reports an auto-order result with its prices.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;

class ChapterPriceCallback implements ChapterListLoader.Callback {

    private final String chapterId;
    private final Bundle logBundle;
    private final BookListenFragment fragment;

    ChapterPriceCallback(BookListenFragment fragment, String chapterId, Bundle logBundle) {
        this.fragment = fragment;
        this.chapterId = chapterId;
        this.logBundle = logBundle;
    }

    @Override
    public void onChapterLoadedWithContent(final Book book, final TextChapter curChapter, String tag) {
        // The voucher deduction and the price fall back to 0 when they cannot be parsed, and the
        // promotion price falls back to -1.
        float vouDeduct = NumberUtils.parseFloat(curChapter.vouDeduct, 0);
        float price = NumberUtils.parseFloat(curChapter.price, 0);
        float promotionPrice = NumberUtils.parseFloat(curChapter.promotionPrice, -1);
        // -1 means there is no promotion price
        float payPrice = promotionPrice == -1 ? price : promotionPrice;
        // Example: price "10" with no promotion gives payPrice 10; with promotion "6", payPrice is
        // 6.
        PurchaseStatAPI.reportAutoOrderResult(chapterId, book, curChapter, logBundle, tag, price, payPrice, vouDeduct);
    }

    @Override
    public void onChapterLoaded(Book book, TextChapter curChapter) {
        PurchaseStatAPI.reportBuyClick(book, curChapter, chapterId, logBundle);
    }
}
