/*
 * Dialog button handler that re-runs the listen fragment's purchase check for one chapter, reusing
 * the chapter, its index and the order listener captured when the dialog was built.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;

class ChapterRetryClickListener implements AlertDialog.OnClickListener {
    final BookListenFragment controller;
    final TextChapter chapter;
    final int chapterIndex;
    final OrderListener callback;

    ChapterRetryClickListener(BookListenFragment controller, TextChapter chapter, int chapterIndex, OrderListener callback) {
        this.controller = controller;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Passing the same order listener lets the retried check finish the original order flow
        // rather than a new one.
        controller.checkPurchase(chapter, chapterIndex, callback);
    }
}
