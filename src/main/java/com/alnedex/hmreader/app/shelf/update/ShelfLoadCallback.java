/*
 * Passes the shelf's loaded books, or a failure notice, to the ShelfLoader's view; both are
 * skipped when no view is set.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class ShelfLoadCallback extends ActionCallback<List<Book>> {

    final ShelfLoader presenter;

    ShelfLoadCallback(ShelfLoader preseneter) {
        this.presenter = preseneter;
    }

    @Override
    public void onResponse(List<Book> result) {
        onBooksLoaded((List) result);
    }

    /**
     * The list is passed on as received, including null or empty.
     */
    public void onBooksLoaded(List<Book> books) {
        if (presenter.view != null) {
            presenter.view.onBooksLoaded(books);
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // The exception is dropped; the view only learns that loading failed.
        if (presenter.view != null) {
            presenter.view.onLoadFailed();
        }
    }

}
