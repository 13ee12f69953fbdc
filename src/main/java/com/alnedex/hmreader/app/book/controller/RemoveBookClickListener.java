/*
 * Removes the book from the shelf when the dialog's button is clicked, then finishes the reader
 * activity. This handler acts only on the book and the activity it was given.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

/**
 * 移除书籍点击
 */

class RemoveBookClickListener implements AlertDialog.OnClickListener {
    
    final BookReadFragment fragment;
    final Book book;
    final Activity activity;
    
    RemoveBookClickListener(BookReadFragment fragment, Book book, Activity activity) {
        this.fragment = fragment;
        this.book = book;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookHelper.getInstance().removeFromShelf(book);
        activity.finish();
    }
}
