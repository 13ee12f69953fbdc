/*
 * Runnable that writes one book through BookHelper.saveBook; openBook runs it on CommonExecutor
 * after stamping the last-read time.
 */
package com.alnedex.hmreader.app.shelf2;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

class SaveBookTask implements Runnable {
    final BookShelfFragment fragment;
    final Book book;

    SaveBookTask(BookShelfFragment fragment, Book book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void run() {
        BookHelper.getInstance().saveBook(book);
    }
}
