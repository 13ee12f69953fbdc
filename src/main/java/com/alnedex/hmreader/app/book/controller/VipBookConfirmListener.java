/*
 * Confirm-button listener for a VIP book offer. It reports the action and makes sure the book is
 * visible on the shelf. It stores the book's VIP type under a per-book preference key and logs a
 * chapter entry according to which fragment is showing. Finally it reports the book source and
 * finishes the host activity.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.operation.BookListenStat;
import com.alnedex.hmreader.app.operation.BookReadStatAPI;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.common.audio.BookHelper;

class VipBookConfirmListener implements AlertDialog.OnClickListener {

    final BookReadListenActivity readActivity;

    final Book book;

    final Activity hostActivity;

    VipBookConfirmListener(BookReadListenActivity readActivity, Book book, Activity activity) {
        this.readActivity = readActivity;
        this.book = book;
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Looks up the user's stored copy: an existing copy is made visible and saved, otherwise
        // the given book is added to the shelf.
        Book userBook = BookHelper.getInstance().findBook(book.getBookId());
        OppActStatAPI.reportOppReadBook(readActivity.pageTrail.toString(), book, readActivity.getLogBundle());

        if (userBook != null) {
            userBook.setVisibility(true);
            BookHelper.getInstance().saveBook(userBook);
        } else {
            BookHelper.getInstance().addToShelf(book);
        }

        // PageChangeListener reads this key when deciding whether to show its discount tip.
        PreferenceUtils.getInstance().putString("book_vip_type_" + book.bookId, book.vipBookType);

        //统计入新章节接口
        if (readActivity.currentFragment == readActivity.readFragment) {
            // Fragments are compared by reference. With the read fragment current, a new-chapter
            // entry is logged; with the listen fragment current, a playing-chapter change is
            // logged; otherwise neither is logged.
            BookReadStatAPI.reportEnterNewChapter(readActivity.getLogPage(), book, readActivity.chapterIndex, readActivity.getLogBundle());
        } else if (readActivity.currentFragment == readActivity.listenFragment) {
            BookListenStat.logPlayingChapterChanged(readActivity.getLogPage(), book, readActivity.chapterIndex, readActivity.getLogBundle());
        }
        BookReadStatAPI.reportBookSrcInfo(readActivity.getLogPage(), book, readActivity.getLogBundle());
        // Finishing comes last, so the reports and the saved VIP type are all done before the
        // activity closes.
        hostActivity.finish();
    }
}
