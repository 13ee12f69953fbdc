/*
 * Forwards every click on its view to the activity's clearHistory, ignoring which view was
 * clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class SixthActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    SixthActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.clearHistory();
	}
}
