/*
 * Callback that brackets a book request with start and end events around the book selection.
 */
package com.alnedex.hmreader.app.booklist;

import com.alnedex.hmreader.app.bean.Book;

public interface BookSelectCallback {

    void onRequestStart();

    void onBookSelected(String bookKey, Book book);

    void onRequestEnd();

}
