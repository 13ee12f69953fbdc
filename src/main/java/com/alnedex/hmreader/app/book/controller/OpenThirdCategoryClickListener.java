/*
 * Forwards any click on the attached view to the activity's openThirdCategory method, whatever
 * view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenThirdCategoryClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenThirdCategoryClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openThirdCategory();
    }
}
