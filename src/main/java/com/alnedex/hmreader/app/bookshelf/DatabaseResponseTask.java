/*
 * Runs queryDatabaseBooks when executed and passes the result, possibly null, to the callback; if
 * the query or onResponse throws, onResponse is called with null.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class DatabaseResponseTask implements Runnable {

    final DatabaseQueryThread thread;

    DatabaseResponseTask(DatabaseQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            List<Book> databaseBooks = thread.model.queryDatabaseBooks();
            thread.callback.onResponse(databaseBooks);
        } catch (Exception e) {
            thread.callback.onResponse(null);
        }
    }

}
