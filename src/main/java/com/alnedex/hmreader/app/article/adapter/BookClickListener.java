/*
 * Opens BookDetailPage for the bound book's id from the BookAdapter's context, passing null as the
 * last argument; a null book makes the click do nothing.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;

import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.controller.BookDetailPage;

class BookClickListener implements View.OnClickListener {
    final BookAdapter adapter;
    final Book book;

    BookClickListener(BookAdapter adapter, Book book) {
        this.adapter = adapter;
        this.book = book;
    }
    @Override
    public void onClick(View v) {
        if (null != book) {
            BookDetailPage.start(adapter.context, book.getBookId(), null);
        }
    }
}
