/*
 * Forwards every click on its view to the activity's shuffleHotKeys, ignoring which view was
 * clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class FifthActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    FifthActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.shuffleHotKeys();
	}
}
