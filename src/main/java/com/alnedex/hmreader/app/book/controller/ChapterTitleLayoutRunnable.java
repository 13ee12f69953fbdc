/*
 * Tightens the book title and author top margins when the title has wrapped to exactly two lines.
 */
package com.alnedex.hmreader.app.book.controller;

import android.widget.RelativeLayout;

class ChapterTitleLayoutRunnable implements Runnable {

    final BookDetailPage controller;

    ChapterTitleLayoutRunnable(BookDetailPage controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // getLineCount reflects laid-out text, so this must run after the title has been laid out.
        // A title of one line, or of three or more, leaves both margins unchanged.
        if (controller.bookName.getLineCount() == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controller.bookName.getLayoutParams();
            // Margins are raw pixel values, 3 and 10, and are not scaled for screen density.
            layoutParams.topMargin = 3;
            controller.bookName.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) controller.authorText.getLayoutParams();
            layoutParams.topMargin = 10;
            controller.authorText.setLayoutParams(layoutParams);
        }
    }
}
