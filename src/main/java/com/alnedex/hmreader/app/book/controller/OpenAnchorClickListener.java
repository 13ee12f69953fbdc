/*
 * Forwards any click on the attached view to the activity's openAnchor method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenAnchorClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenAnchorClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAnchor();
    }
}
