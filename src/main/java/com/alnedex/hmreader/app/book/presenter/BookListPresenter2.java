/*
 * Requests a page of books from BookRemoteModel and hands the result to its view through
 * BookListCallback2.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.alnedex.hmreader.app.book.callback.BookListCallback;
import com.alnedex.hmreader.app.book.model.BookRemoteModel;

public class BookListPresenter2 {
    private BookRemoteModel model;
    BookListCallback view;
    /**
     * Private, static and never reassigned, so every instance always asks for page 1 with 5 books.
     */
    private static int pageIndex = 1;
    private static int pageSize = 5;

    public BookListPresenter2(BookListCallback view) {
        model = new BookRemoteModel();
        this.view = view;
    }

    public void loadBooks() {
        model.getBookList(pageIndex, pageSize, new BookListCallback2(this));
    }
}
