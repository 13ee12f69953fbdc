/*
 * Dialog button handler that, when clicked, asks the listen fragment to open the source-site
 * screen for the book captured at construction.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.Book;

class BookDeleteClickListener implements AlertDialog.OnClickListener {
    final BookListenFragment controller;
    final Book book;

    BookDeleteClickListener(BookListenFragment controller, Book book) {
        this.controller = controller;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        controller.openSourceSite(book);
    }
}
