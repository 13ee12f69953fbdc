/*
 * Interface that receives either a BookRecommendReturn result or the exception that stopped it.
 */
package com.alnedex.hmreader.app.book.callback;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;

public interface BookRecommendReturnCallback {

    void onError(IflyException e);

    void onSuccess(BookRecommendReturn bookRecommendReturn);

}
