/*
 * Opens the book detail page for a tapped search result, passing the adapter's context, the book's
 * id and null as the third argument.
 */
package com.alnedex.hmreader.app.search.adapter;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;

class BookClickListener2 implements View.OnClickListener {

    final Book book;
    final BookSearchAdapter adapter;

    BookClickListener2(BookSearchAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        BookDetailPage.start(adapter.context, book.getBookId(), null);
    }
}
