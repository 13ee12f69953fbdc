/*
 * Runs queryFileBooks and passes the result, possibly null, to onResponse; unlike
 * DatabaseResponseTask, an exception is swallowed and no response is delivered.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class FileResponseTask implements Runnable {

    final FileQueryThread thread;

    FileResponseTask(FileQueryThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            List<Book> fileBooks = thread.model.queryFileBooks();
            thread.callback.onResponse(fileBooks);
        } catch (Exception e) {
        }
    }

}
