/*
 * Reconciles shelf books with the server. syncBooks reads books from the database and falls back
 * to books from files when none come back. addBook then syncs each book by id through
 * BookAddCallback. The callbacks reach back into api and view, which is why both fields are
 * package-visible.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.booklist.BookSelectCallback;

public class BookShelfManager {

    BookShelfModel api;
    BookSelectCallback view;

    /**
     * With no view, the callbacks skip their view notifications because each one null-checks it.
     */
    public BookShelfManager() {
        api = new BookShelfModel();
    }

    public BookShelfManager(BookSelectCallback view) {
        this.view = view;
        this.api = new BookShelfModel();
    }

    public void syncBooks() {
        api.queryDatabaseBooksAsync(new SyncBooksCallback(this));
    }

    public void loadLocalBooks() {
        api.queryFileBooksAsync(new LocalBooksCallback(this));
    }


    public void addBook(Book localBook) {
        // A null book is ignored; each non-null book starts its own request.
        if (localBook != null) {
            api.syncBookById(localBook.getBookId(), new BookAddCallback(this, localBook));
        }
    }
}
