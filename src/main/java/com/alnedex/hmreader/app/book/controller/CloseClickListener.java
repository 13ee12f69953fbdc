/*
 * Forwards any click on the attached view to the activity's close method, whatever view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    CloseClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
