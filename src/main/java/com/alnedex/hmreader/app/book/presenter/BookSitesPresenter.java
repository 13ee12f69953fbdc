/*
 * Loads the sites for one book: loadSites first runs BookSitesModel.loadBookSites into a fresh
 * list, and BookSitesExecuteListener falls back to loadUpdates, a network request, when that list
 * comes back empty. Results and errors go to the listener, which both helper classes read from
 * this class.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookSitesUpdate;
import com.alnedex.hmreader.app.book.model.BookSitesModel;

import java.util.ArrayList;

public class BookSitesPresenter {

    Book book;
    com.alnedex.hmreader.app.book.callback.BookSitesUpdateCallback listener;

    private BookSitesModel model = new BookSitesModel();

    /***
     * Constructor.
     */
    public BookSitesPresenter(com.alnedex.hmreader.app.book.callback.BookSitesUpdateCallback itemListener, Book book1) {
        listener = itemListener;
        book = book1;
    }

    /**
     * The returned MultiCallHandler gains the network call only if the fallback runs.
     */
    public CallHandler loadSites() {
        MultiCallHandler multiCallHandler = new MultiCallHandler();
        ArrayList<BookSitesUpdate> sites = new ArrayList<>();
        CommonExecutor.OnExecuteCompleteListener listener2 = new BookSitesExecuteListener(this, multiCallHandler, sites);
        BookSitesModel.loadBookSites(book, sites, true, listener2);
        return multiCallHandler;
    }

    /**
     * book must be non-null here, since its id is read directly.
     */
    public CallHandler loadUpdates() {
        BookSitesUpdateCallback callback = new BookSitesUpdateCallback(this);
        return model.getBookSites(book.getBookId(), callback);
    }
}
