/*
 * Forwards every click on its view to the activity's toggleArticleMore, ignoring which view was
 * clicked.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

class FourthActionClickListener implements View.OnClickListener {
	final SearchActivity_ activity;

    FourthActionClickListener(SearchActivity_ activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
        activity.toggleArticleMore();
	}
}
