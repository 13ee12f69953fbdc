/*
 * Keeps the MineFragmentImpl it was built with and turns each click on its view into
 * onRechargeClick.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class ThirdEntryClickListener implements View.OnClickListener {
	final MineFragmentImpl fragment;

	ThirdEntryClickListener(MineFragmentImpl fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onRechargeClick();
	}
}
