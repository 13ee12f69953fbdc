/*
 * Handles the book detail response for BookInfoPresenter and forwards start, failure, success and
 * end to the presenter's view. When the book is discounted or free for VIP members, success is
 * held back. A discount request is added to the same MultiCallHandler that carries the detail
 * call, and DiscountCallback reports the result later.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;

class BookDetailCallback extends ActionCallback<BookDetailInfo> {
    final BookInfoPresenter presenter;
    /**
     * This is the handler that createCallHandler returned to the caller, so any follow-up request
     * added to it belongs to the same chain.
     */
    final MultiCallHandler handler;


    BookDetailCallback(BookInfoPresenter presenter, MultiCallHandler multiCallHandler) {
        this.presenter = presenter;
        this.handler = multiCallHandler;

    }

    @Override
    public void onResponse(BookDetailInfo response) {
        BookDetailInfo detailInfo = (BookDetailInfo) response;
        handleDetailInfo(detailInfo);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (presenter.view != null) {
            presenter.view.onLoadBookInfoStart();
        }
    }

    public void handleDetailInfo(BookDetailInfo detailInfo) {
        // With no view there is nothing to report, so no discount request is started either.
        if (presenter.view == null) return;

        boolean hasDiscount = false;
        if (detailInfo != null) {
            Book book = detailInfo.getBook();
            hasDiscount = Book.isDiscountForVIP(book) || Book.isFreeForVIP(book);
        }
        // Without a detail object or a VIP offer, the view gets the result at once with no
        // discount info.
        if (!hasDiscount) {
            presenter.view.onLoadBookInfoSuccess(detailInfo, null);
            return;
        }

        CallHandler discountHanlder = presenter.createDiscountHandler(detailInfo);
        handler.addCallHandler(discountHanlder);
    }

    @Override
    public void onFailure(IflyException exception) {
        if (presenter.view != null) {
            presenter.view.onLoadBookInfoFailure(exception);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (presenter.view != null) {
            presenter.view.onLoadBookInfoEnd();
        }
    }
}
