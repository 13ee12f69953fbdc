/*
 * Forwards every click on its view to the activity's closeSearch, ignoring which view was clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    SecondActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.closeSearch();
	}
}
