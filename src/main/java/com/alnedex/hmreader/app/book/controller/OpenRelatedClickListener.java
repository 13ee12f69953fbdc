/*
 * Forwards any click on the attached view to the activity's openRelated method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenRelatedClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenRelatedClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRelated();
    }
}
