/*
 * Completes the book info load that BookDetailCallback held back for a book with a VIP offer. The
 * view receives the detail with the discount info, or with null when the discount request fails,
 * followed by the end event either way.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.vip.status.DiscountListener;

class DiscountCallback implements DiscountListener {
    final BookInfoPresenter presenter;
    /**
     * This is the detail already loaded, held until the discount result arrives.
     */
    final BookDetailInfo info;


    DiscountCallback(BookInfoPresenter presenter, BookDetailInfo bookDetailInfo) {
        this.presenter = presenter;
        this.info = bookDetailInfo;

    }

    @Override
    public void onDiscount(DiscountInfo discountInfo) {

        if (presenter.view != null) {
            presenter.view.onLoadBookInfoSuccess(info, discountInfo);
            presenter.view.onLoadBookInfoEnd();
        }
    }

    @Override
    public void onError(IflyException exception) {

        if (presenter.view != null) {
            presenter.view.onLoadBookInfoSuccess(info, null);
            presenter.view.onLoadBookInfoEnd();
        }
    }
}
