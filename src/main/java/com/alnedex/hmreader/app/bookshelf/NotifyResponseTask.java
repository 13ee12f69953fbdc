/*
 * Carries the shelf book list BookListTask already read and passes it unchanged to that task's
 * callback onResponse.
 */
package com.alnedex.hmreader.app.bookshelf;

import java.util.List;

class NotifyResponseTask implements Runnable {

    final List books;

    final BookListTask task;

    NotifyResponseTask(BookListTask task, List books) {
        this.task = task;
        this.books = books;
    }

    @Override
    public void run() {
        task.callback.onResponse(books);
    }

}
