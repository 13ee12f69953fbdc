/*
 * Dialog button handler that turns off the cellular playback warning preference and then sends a
 * local play/pause broadcast within the app.
 */
package com.alnedex.hmreader.common.base;

import android.content.Intent;
import android.view.View;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.PreferenceUtils;

class CellularWarningClickListener implements AlertDialog.OnClickListener {

	final BaseActivity host;

	CellularWarningClickListener(BaseActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		PreferenceUtils.getInstance().putBoolean("warning_when_play_use_cellular", false);
		Intent intent = new Intent("com.alnedex.hmread.PLAY_PAUSE");
		android.support.v4.content.LocalBroadcastManager.getInstance(host).sendBroadcast(intent);
	}
}
