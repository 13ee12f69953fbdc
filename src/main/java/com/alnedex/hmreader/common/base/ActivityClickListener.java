/*
 * Click handler that asks the host activity to refresh its page, then calls trackPayment on the
 * host's reload listener when one is set.
 */
package com.alnedex.hmreader.common.base;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {

	final BaseActivity host;

	ActivityClickListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.refreshPage();
		if (host.onClickReloadListener != null) {
			host.onClickReloadListener.trackPayment();
		}
	}
}
