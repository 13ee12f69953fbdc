/*
 * Confirms removal of an off-shelf book: deletes it from BookHelper's store by id, then reloads
 * the shelf so the item disappears.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.common.audio.BookHelper;

class OffShelfConfirmListener implements AlertDialog.OnClickListener {
    final BookShelfFragment fragment;
    final String bookId;

    OffShelfConfirmListener(BookShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        // Deletion comes before refreshData, so the reload no longer finds the book.
        BookHelper.getInstance().deleteBook(bookId);
        fragment.refreshData();
    }
}
