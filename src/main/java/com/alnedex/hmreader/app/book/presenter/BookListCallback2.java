/*
 * Passes a loaded book list from the remote model to the presenter's view when that view is not
 * null.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class BookListCallback2 extends ActionCallback<List<Book>> {
    final BookListPresenter2 presenter;
    BookListCallback2(BookListPresenter2 bookListPresenter2) {
        this.presenter = bookListPresenter2;
    }

    @Override
    public void onResponse(List<Book> o) {
        deliverBooks((List) o);
    }

    public void deliverBooks(List<Book> bookList) {
        if(presenter.view != null) {
            presenter.view.onBooksLoaded(bookList);
        }
    }

    /**
     * A failure reports nothing, so the view gets neither books nor an error.
     */
    @Override
    public void onFailure(IflyException e) {

    }
}
