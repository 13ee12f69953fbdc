/*
 * Handles taps on the VIP layout. The bubble is marked seen before the network check, so an
 * offline tap also hides it for good.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.BaseActivity;

class VipLayoutClickListener implements View.OnClickListener {

	final MineFragment fragment;

	VipLayoutClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.markVipBubbleShown();
		if (!IflyHelper.isConnectNetwork(fragment.getActivity())) {
			fragment.showToast(fragment.getString(R.string.network_not_available));
		} else {
			// Online, the purchase flow opens for the host cast to BaseActivity, with the
			// fragment's log bundle and a callback bound to this listener.
			VipServiceProvider.getVipService()
					.openVip((BaseActivity) fragment.getActivity(), new VipLayoutOpenCallback(this), fragment.getLogBundle());
		}
	}
}
