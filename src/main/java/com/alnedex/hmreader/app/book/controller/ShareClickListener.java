/*
 * Calls the fragment's onPlayClicked on every click, with no checks of its own and no use of the
 * clicked view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    ShareClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlayClicked();
    }
}
