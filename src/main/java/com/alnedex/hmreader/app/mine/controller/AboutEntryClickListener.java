/*
 * Keeps the AboutActivity_ it was built with and turns each click on its view into a call to
 * openRightDeclare.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class AboutEntryClickListener implements View.OnClickListener {
	final AboutActivity_ activity;

	AboutEntryClickListener(AboutActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openRightDeclare();
	}
}
