/*
 * Contract for starting a chapter-list load for a book and site, with results sent to the given
 * callback, plus a flag each implementation fixes.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;

public interface CallHandlerProvider {
    CallHandler createCallHandler(Book book, String siteId, TextChapterInfoCallback callback);

    boolean isThirdParty();
}
