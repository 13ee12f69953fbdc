/*
 * Sets the top margins of the book detail header according to how many lines the title takes. A
 * two-line title gets tighter margins on the author, category, words and price views; any other
 * line count gets a wider author margin.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.RelativeLayout;

class TitleMarginRunnable implements Runnable {

    final BookDetailPage owner;

    TitleMarginRunnable(BookDetailPage detailPage) {
        this.owner = detailPage;
    }

    @Override
    public void run() {
        // Margins are raw pixel values. Only the two-line case touches the category, words and
        // price margins; any other line count leaves those three as they were.
        if (owner.bookName.getLineCount() == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.bookName
                .getLayoutParams();
            params.topMargin = 0;
            params = (RelativeLayout.LayoutParams) owner.authorText.getLayoutParams();
            params.topMargin = 4;
            params = (RelativeLayout.LayoutParams) owner.secondCategoryText.getLayoutParams();
            params.topMargin = 2;
            params = (RelativeLayout.LayoutParams) owner.wordsText.getLayoutParams();
            params.topMargin = 2;
            params = (RelativeLayout.LayoutParams)owner.priceText.getLayoutParams();
            params.topMargin = 2;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.bookName
                .getLayoutParams();
            params.topMargin = 0;
            params = (RelativeLayout.LayoutParams) owner.authorText.getLayoutParams();
            params.topMargin = 12;
        }
    }
}
