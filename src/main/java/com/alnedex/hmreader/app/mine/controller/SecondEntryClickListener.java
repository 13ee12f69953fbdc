/*
 * Keeps the MineFragmentImpl it was built with and turns each click on its view into onVipClick.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class SecondEntryClickListener implements View.OnClickListener {
	final MineFragmentImpl fragment;

	SecondEntryClickListener(MineFragmentImpl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onVipClick();
	}
}
