/*
 * Forwards every click on its view to the activity's toggleBookMore, ignoring which view was
 * clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    ThirdActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.toggleBookMore();
	}
}
