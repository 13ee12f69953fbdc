/*
 * Dialog button listener that forwards a click to the host activity's onBookClick, passing the
 * book captured when the listener was created.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.Book;

class BookClickListener implements AlertDialog.OnClickListener {

    final BaseActivity host;

    final Book book;

    BookClickListener(BaseActivity host, Book book) {
        this.host = host;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        host.onBookClick(book);
    }
}
