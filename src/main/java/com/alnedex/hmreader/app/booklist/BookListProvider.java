/*
 * Supplies a list of books and accepts a loading-state flag.
 */
package com.alnedex.hmreader.app.booklist;

import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

public interface BookListProvider {

    List<Book> getBooks();

    void setLoading(boolean loading);

}
