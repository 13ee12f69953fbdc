/*
 * Forwards any click on the attached view to the activity's openBookList method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenBookListClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenBookListClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBookList();
    }
}
