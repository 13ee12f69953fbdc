/*
 * Forwards any click on the attached view to the activity's refreshBook method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RefreshBookClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    RefreshBookClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshBook();
    }
}
