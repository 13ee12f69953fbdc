/*
 * Keeps the MineFragmentImpl it was built with and turns each click on its view into
 * onSettingsClick.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class FirstEntryClickListener implements View.OnClickListener {
	final MineFragmentImpl fragment;

	FirstEntryClickListener(MineFragmentImpl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onSettingsClick();
	}
}
