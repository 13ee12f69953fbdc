package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    CloseClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMoreMenu();
    }
}
