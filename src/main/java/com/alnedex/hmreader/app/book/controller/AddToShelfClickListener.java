/*
 * Forwards any click on the view it is attached to straight to the activity's addToShelf method,
 * whatever view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class AddToShelfClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    AddToShelfClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addToShelf();
    }
}
