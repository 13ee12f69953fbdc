/*
 * Broadcast receiver that refreshes its fragment's player bar and icon animation when either
 * playback-state action arrives.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerStateReceiver extends BroadcastReceiver {
	final BaseFragment owner;

	PlayerStateReceiver(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other actions match no case and are ignored.
		switch (action) {
			case "com.alnedex.hmread.PLAYER_PLAY_STATE":
			case "action.state.changed":
				owner.btnPlayFragment();
				break;
		}
	}
}
