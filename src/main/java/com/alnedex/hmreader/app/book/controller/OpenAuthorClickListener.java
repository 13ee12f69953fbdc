/*
 * Forwards any click on the attached view to the activity's openAuthor method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenAuthorClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenAuthorClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAuthor();
    }
}
