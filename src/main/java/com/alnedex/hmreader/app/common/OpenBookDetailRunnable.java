/*
 * Runs on the UI thread and starts BookReadListenActivity at a given chapter, for a book parsed by
 * OpenBookRunnable.
 */
package com.alnedex.hmreader.app.common;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.common.audio.BookHelper;

class OpenBookDetailRunnable implements Runnable {
    final OpenBookRunnable parent;
    final Book book;
    final int chapterIndex;


    OpenBookDetailRunnable(OpenBookRunnable parent, Book book, int chapterIndex) {
        this.parent = parent;
        this.book = book;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {

        // Marks the book visible if it is already on the shelf; otherwise its visibility is left
        // as parsed.
        if (BookHelper.getInstance().isOnShelf(book.getBookId())) {
            book.setVisibility(true);
        }
        // Launches from the parent runnable's JSInterface context and passes the from_book_detail
        // source tag.
        BookReadListenActivity.startFromChapter(parent.jsInterface.context, book, chapterIndex, "from_book_detail", null);
    }
}
