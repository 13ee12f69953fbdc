package com.alnedex.hmreader.app.book.controller;

import android.widget.RelativeLayout;

class TitleMarginRunnable implements Runnable {

    final BookDetailPage owner;

    TitleMarginRunnable(BookDetailPage detailPage) {
        this.owner = detailPage;
    }

    @Override
    public void run() {
        if (owner.titleText.getLineCount() == 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.titleText
                .getLayoutParams();
            params.topMargin = 0;
            params = (RelativeLayout.LayoutParams) owner.authorText.getLayoutParams();
            params.topMargin = 4;
            params = (RelativeLayout.LayoutParams) owner.categoryText.getLayoutParams();
            params.topMargin = 2;
            params = (RelativeLayout.LayoutParams) owner.wordsText.getLayoutParams();
            params.topMargin = 2;
            params = (RelativeLayout.LayoutParams)owner. originalPriceText.getLayoutParams();
            params.topMargin = 2;
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.titleText
                .getLayoutParams();
            params.topMargin = 0;
            params = (RelativeLayout.LayoutParams) owner.authorText.getLayoutParams();
            params.topMargin = 12;
        }
    }
}
