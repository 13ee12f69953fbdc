/*
 * Hides the fragment's newLocationView on every click, whichever view was clicked.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class VipTipHideListener implements View.OnClickListener {

    private final BookListenFragment fragment;

    VipTipHideListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.newLocationView.setVisibility(View.GONE);
    }
}
