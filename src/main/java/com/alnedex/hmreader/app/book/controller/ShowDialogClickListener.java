/*
 * Forwards any click on the attached view to the activity's showDialog method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ShowDialogClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog();
    }
}
