/*
 * Broadcast receiver that pauses the player service on any intent it receives; PlayerService_
 * registers it for both system and local actions.
 */
package com.alnedex.hmreader.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerActionReceiver extends BroadcastReceiver {
    final PlayerService_ service;

    PlayerActionReceiver(PlayerService_ service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.pause();
    }
}
