/*
 * Presenter that loads shelf books asynchronously through BookShelfModel and delivers them to a
 * BookListCallback through ShelfLoadCallback.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.booklist.BookListCallback;

public class ShelfLoader {

    /**
     * Read by ShelfLoadCallback; when it is null, results and failures are dropped.
     */
    BookListCallback view;

    private BookShelfModel api;

    public ShelfLoader(BookListCallback view) {
        this.view = view;
        this.api = new BookShelfModel();
    }

    public void loadShelf() {
        api.loadBooks(new ShelfLoadCallback(this));
    }

}
