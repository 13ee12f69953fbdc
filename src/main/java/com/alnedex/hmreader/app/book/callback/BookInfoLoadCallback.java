/*
 * Interface for reporting the load of a book's details through start, failure and end events. On
 * success it hands over the detail info together with the book's discount info.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;

public interface BookInfoLoadCallback {

    void onLoadBookInfoStart();

    void onLoadBookInfoSuccess(BookDetailInfo bookDetailInfo, DiscountInfo discountInfo);

    void onLoadBookInfoFailure(IflyException e);

    void onLoadBookInfoEnd();

}
