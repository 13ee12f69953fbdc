/*
 * Forwards any click on the attached view to the activity's toggleDescription method, whatever
 * view fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class ToggleDescriptionClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    ToggleDescriptionClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDescription();
    }
}
