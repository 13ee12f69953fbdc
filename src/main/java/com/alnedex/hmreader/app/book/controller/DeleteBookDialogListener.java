/*
 * Alert-dialog button listener that removes the given book from the shelf and then finishes the
 * host activity.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

class DeleteBookDialogListener implements AlertDialog.OnClickListener {

    final BookReadListenActivity readActivity;

    final Book book;

    final Activity hostActivity;

    DeleteBookDialogListener(BookReadListenActivity readActivity, Book book, Activity activity) {
        this.readActivity = readActivity;
        this.book = book;
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shelf change is made first, so it is in place before the activity closes.
        BookHelper.getInstance().removeFromShelf(book);
        hostActivity.finish();
    }
}
