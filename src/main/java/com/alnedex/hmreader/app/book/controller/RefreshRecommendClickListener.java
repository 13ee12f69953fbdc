/*
 * Forwards any click on the attached view to the activity's refreshRecommend method, whatever view
 * fired.
 */
package com.alnedex.hmreader.app.book.controller;

import android.view.View;

class RefreshRecommendClickListener implements View.OnClickListener {

    final BookDetailActivity_ activity;

    RefreshRecommendClickListener(BookDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshRecommend();
    }
}
