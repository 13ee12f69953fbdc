/*
 * Handles the outcome of loading a book's details for the main activity, and in one case defers
 * the play decision. A success without a usable book, while configLoaded is still false, installs
 * a BookDetailDecisionCallback as the activity's resultCallback.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

class BookDetailListener implements BookInfoLoadCallback {
    final MainActivity activity;
    final Book book;

    BookDetailListener(MainActivity activity, Book book) {
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onLoadBookInfoStart() {
    }

    @Override
    public void onLoadBookInfoSuccess(BookDetailInfo bookDetailInfo, DiscountInfo discountInfo) {
        // Example: config not loaded and getBook() null installs the callback. A loaded config, or
        // a present book, leaves resultCallback as it was.
        if (!activity.configLoaded && (bookDetailInfo == null || bookDetailInfo.getBook() == null)) {
            activity.resultCallback = new BookDetailDecisionCallback(this);
        }
    }

    @Override
    public void onLoadBookInfoFailure(IflyException e) {
        if (activity.configLoaded) {
        }
    }

    @Override
    public void onLoadBookInfoEnd() {

    }
}
