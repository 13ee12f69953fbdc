/*
 * Retry button for a chapter dialog: each click runs the fragment's checkVipAndLoad again with the
 * chapter, offset and presenter captured when the listener was made, so the same chapter is
 * requested as before.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.book.presenter.OrderListener;

class ChapterRetryClickListener2 implements AlertDialog.OnClickListener {
    
    final BookReadFragment fragment;
    final TextChapter chapter;
    final int chapterOffset;
    final OrderListener presenter;
    
    ChapterRetryClickListener2(BookReadFragment fragment, TextChapter chapter, int chapterOffset, OrderListener presenter) {
        this.fragment = fragment;
        this.chapter = chapter;
        this.chapterOffset = chapterOffset;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        fragment.checkVipAndLoad(chapter, chapterOffset, presenter);
    }
}
