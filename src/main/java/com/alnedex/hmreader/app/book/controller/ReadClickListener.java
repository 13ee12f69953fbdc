/*
 * Forwards each click on its attached view to the held activity's onReadClick method; the clicked
 * view is ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ReadClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ReadClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReadClick();
    }
}
