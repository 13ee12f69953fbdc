/*
 * Handles the confirm button of a dialog by putting the book on the shelf, saving its VIP book
 * type, reporting the click and closing the reader activity. A book already stored is made visible
 * and saved again rather than added a second time. The VIP type is stored under "book_vip_type_"
 * followed by the book id, so each book keeps its own entry.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.common.audio.BookHelper;

/**
 * 添加加书籍点击
 */

class AddBookClickListener implements AlertDialog.OnClickListener {

    final BookReadFragment fragment;
    final Book book;
    final Activity activity;
    
    AddBookClickListener(BookReadFragment fragment, Book book, Activity activity) {
        this.fragment = fragment;
        this.book = book;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Book b = BookHelper.getInstance().findBook(book.getBookId());
        if (b != null) {
            b.setVisibility(true);
            BookHelper.getInstance().saveBook(b);
        } else {
            BookHelper.getInstance().addToShelf(book);
        }

        //记录VipBookType
        PreferenceUtils.getInstance().putString("book_vip_type_" + book.bookId, book.vipBookType);
        
        // The fragment's current chapter and chapter index are read at click time, and the report
        // is sent before the activity is finished.
        BookReadStatAPI.reportClickAddToShelf(fragment.getLogPage(), book, fragment.currentChapter, fragment.chapterIndex);
        activity.finish();
    }
}
