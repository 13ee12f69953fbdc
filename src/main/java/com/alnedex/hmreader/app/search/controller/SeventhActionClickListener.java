/*
 * Forwards every click on its view to the activity's doSearch, ignoring which view was clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class SeventhActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    SeventhActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.doSearch();
	}
}
