/*
 * Forwards every click to the fragment's onListenClicked, with no checks of its own and no use of
 * the clicked view.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ListenClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    ListenClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onListenClicked();
    }
}
