/*
 * Forwards any click on the attached view to the activity's openSecondCategory method, whatever
 * view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class OpenSecondCategoryClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    OpenSecondCategoryClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSecondCategory();
    }
}
