/*
 * Forwards any click on the attached view to the activity's listenBook method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ListenBookClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ListenBookClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listenBook();
    }
}
