/*
 * Tapping the error view retries: loadChapters fetches the catalog when none is held, otherwise it
 * shows the page again.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BookWebReadFragment outer;

    RetryClickListener(BookWebReadFragment arg0) {
        outer = arg0;
    }


    @Override
    public void onClick(View p1) {
            outer.loadChapters();
    }
}
