/*
 * Builds the request chain behind a book's detail page. createCallHandler wraps the network detail
 * call in a MultiCallHandler and hands that same handler to BookDetailCallback, which can later
 * add a discount lookup through createDiscountHandler. The view passed in at construction receives
 * the results.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.callback.BookInfoLoadCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;
import com.alnedex.hmreader.app.book.presenter.strategy.BookDetailLoader;
import com.alnedex.hmreader.app.vip.status.DiscountInfoLoader;

public class BookInfoPresenter implements BookDetailLoader {


    /**
     * BookDetailCallback and DiscountCallback read this field directly, and each checks it for
     * null before notifying.
     */
    BookInfoLoadCallback view;
    private BookRemoteModel model;

    public BookInfoPresenter(BookInfoLoadCallback view) {
        this.view = view;
        this.model = new BookRemoteModel();
    }

    @Override
    public CallHandler createCallHandler(String bookId) {
        MultiCallHandler multiCallHandler = new MultiCallHandler();
        BookDetailCallback callback = new BookDetailCallback(this, multiCallHandler);
        okhttp3.Call call = model.getBookDetail(bookId, callback);
        multiCallHandler.addCallHandler(new NetworkHandler(call));
        return multiCallHandler;
    }

    /**
     * Called from BookDetailCallback only for a book with a VIP offer. The handler returned by
     * fetchIfStale is added to the detail request's chain.
     */
    CallHandler createDiscountHandler(BookDetailInfo bookDetailInfo) {
        DiscountCallback discountCallback = new DiscountCallback(this, bookDetailInfo);
        DiscountInfoLoader presenter = new DiscountInfoLoader(discountCallback);
        return presenter.fetchIfStale();
    }
}
