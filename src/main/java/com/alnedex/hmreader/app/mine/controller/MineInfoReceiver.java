/*
 * Broadcast receiver bound to one MineInformationActivity_; every broadcast it receives, whatever
 * the intent holds, calls that activity's onLoginSuccess.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineInfoReceiver extends BroadcastReceiver {
	final MineInformationActivity_ activity;

	MineInfoReceiver(MineInformationActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onLoginSuccess();
	}
}
