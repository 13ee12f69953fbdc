/*
 * Forwards any click on the attached view to the activity's onStartReading method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class StartReadingClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    StartReadingClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStartReading();
    }
}
