/*
 * Forwards every click on its view to the activity's clearSearchText, ignoring which view was
 * clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    FirstActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.clearSearchText();
	}
}
