/*
 * Takes books found as files, saves them through BookHelper, clears the file-book source, and then
 * syncs each book with the server through the manager's addBook. SyncBooksCallback reaches this
 * path when the database returned no books.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.List;

class LocalBooksCallback extends ActionCallback<List<Book>> {

    final BookShelfManager manager;

    LocalBooksCallback(BookShelfManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(List<Book> result) {
        onLocalBooksLoaded((List) result);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(IflyException e) {

    }

    public void onLocalBooksLoaded(List<Book> books) {
        // A null or empty result changes nothing, so file books are deleted only after a non-empty
        // list has been saved.
        if (books != null && books.size() > 0) {
            BookHelper.getInstance().saveBooks(books);
            manager.api.deleteFileBooks();
            // Each addBook starts its own request, so the replies arrive independently of each
            // other.
            for (int i = 0; i < books.size(); i++) {
                manager.addBook(books.get(i));
            }
        }
    }

}
