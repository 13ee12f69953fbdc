/*
 * Routes a click on whatever view holds this listener to the listen fragment's more menu.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ListenMoreClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so every click reaches this one fragment instance.
     */
    private final BookListenFragment fragment;

    ListenMoreClickListener(BookListenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMoreMenu();
    }
}
