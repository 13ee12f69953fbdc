/*
 * Forwards each click on its attached view to the held activity's readBook method, ignoring which
 * view was clicked.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ReadBookClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ReadBookClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.readBook();
    }
}
