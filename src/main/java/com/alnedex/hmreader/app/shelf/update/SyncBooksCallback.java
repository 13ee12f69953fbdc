/*
 * Handles books read from the database. A non-empty result is saved through BookHelper, the
 * database-book source is cleared, and each visible book is synced with the server by id. A null
 * or empty result falls back to loading books from files through LocalBooksCallback.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.List;

class SyncBooksCallback extends ActionCallback<List<Book>> {

    final BookShelfManager manager;

    SyncBooksCallback(BookShelfManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(List<Book> result) {
        onBooksSynced((List) result);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(IflyException e) {

    }

    public void onBooksSynced(List<Book> books) {
        if (books != null) {
            if (books.size() > 0) {
                BookHelper.getInstance().saveBooks(books);
                // The delete comes after saveBooks, so the books are held by BookHelper before
                // their source is cleared.
                manager.api.deleteDatabaseBooks();
                for (int i = 0; i < books.size(); i++) {
                    // Hidden books are still saved by saveBooks above but are not synced with the
                    // server.
                    if (books.get(i).getVisibility()) {
                        manager.addBook(books.get(i));
                    }
                }
            } else {
                // An empty list and a null list both lead to the file-book fallback.
                manager.loadLocalBooks();
            }
        } else {
            manager.loadLocalBooks();
        }
    }

}
