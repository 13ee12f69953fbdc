/*
 * Forwards any click on the attached view to the activity's reload method, whatever view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ReloadClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
