/*
 * Contract for starting a book-detail load from a book id and getting its CallHandler.
 */
package com.alnedex.hmreader.app.book.presenter.strategy;

import com.iflytek.lab.handler.CallHandler;

public interface BookDetailLoader {
    CallHandler createCallHandler(String bookId);
}
