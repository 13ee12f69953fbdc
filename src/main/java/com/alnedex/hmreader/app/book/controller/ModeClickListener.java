/*
 * Calls the fragment's showTimerDialog on every click, with no checks of its own and no use of the
 * clicked view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ModeClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    ModeClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimerDialog();
    }
}
