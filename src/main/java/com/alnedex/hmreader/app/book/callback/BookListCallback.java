/*
 * Interface that receives a list of loaded books.
 */
package com.alnedex.hmreader.app.book.callback;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

public interface BookListCallback {

    void onBooksLoaded(List<Book> bookList);

}
