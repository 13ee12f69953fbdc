/*
 * Maps forced-move directions from the book view onto chapter navigation: direction 1 calls
 * navigateChapter(true), 2 calls navigateChapter(false), and any other value is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.common.widget.bookview.BookView;

class BookViewScrollListener implements BookView.ForceMoveListener {
    
    final BookReadFragment fragment;
    
    BookViewScrollListener(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onForceMove(int direction) {
        if (direction == 1) {
            fragment.navigateChapter(true);
        } else if (direction == 2) {
            fragment.navigateChapter(false);
        }
    }
}
