/*
 * Callback that reports either a loaded list of books or a load failure.
 */
package com.alnedex.hmreader.app.booklist;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

public interface BookListCallback {

    void onBooksLoaded(List<Book> books);

    void onLoadFailed();

}
