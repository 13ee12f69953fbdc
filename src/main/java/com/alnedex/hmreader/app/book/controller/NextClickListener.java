/*
 * Calls the fragment's cycleSpeed on every click, with no checks of its own and no use of the
 * clicked view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    NextClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cycleSpeed();
    }
}
