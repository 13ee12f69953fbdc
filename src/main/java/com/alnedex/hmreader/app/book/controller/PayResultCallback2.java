/*
 * Reports the outcome of an order to purchase statistics, tagged with the source and log bundle
 * given at construction. A chapter loaded with content is reported as an automatic-order result
 * with its prices and voucher deduction; a chapter loaded without content is reported as a buy
 * click.
 */
package com.alnedex.hmreader.app.book.controller;

import android.os.Bundle;

import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterListLoader;
import com.alnedex.hmreader.app.operation.PurchaseStatAPI;

class PayResultCallback2 implements ChapterListLoader.Callback {
    
    final BookReadFragment fragment;
    final String source;
    final Bundle logBundle;
    
    PayResultCallback2(BookReadFragment fragment, String source, Bundle logBundle) {
        this.fragment = fragment;
        this.source = source;
        this.logBundle = logBundle;
    }

    @Override
    public void onChapterLoadedWithContent(Book book, TextChapter chapter, String content) {
        float vouDeduct = NumberUtils.parseFloat(chapter.vouDeduct, 0);
        float price = NumberUtils.parseFloat(chapter.price, 0);
        float promotionPrice = NumberUtils.parseFloat(chapter.promotionPrice, -1);
        // -1 is the fallback given when parsing the promotion price; when it comes back, the
        // regular price is used. Price "30" with promotion -1 gives realPrice 30, while promotion
        // "20" gives 20.
        float realPrice = promotionPrice == -1 ? price : promotionPrice;
        PurchaseStatAPI.reportAutoOrderResult(source, book, chapter, logBundle, content, price, realPrice, vouDeduct);
    }

    @Override
    public void onChapterLoaded(Book book, TextChapter chapter) {
        PurchaseStatAPI.reportBuyClick(book, chapter, source, logBundle);
    }
}
