/*
 * Player service subclass that pauses playback on an outgoing call, when audio becomes noisy, or
 * on a local pause broadcast. One receiver is registered with both the system and the local
 * broadcast manager in onCreate, before the parent's setup runs, and is removed from both in
 * onDestroy.
 */
package com.alnedex.hmreader.app.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.v4.content.LocalBroadcastManager;

public final class PlayerService_ extends PlayerService {
    /**
     * The system filter starts empty; its actions are added in registerActionReceiver.
     */
    private final IntentFilter filter = new IntentFilter();
    private final BroadcastReceiver receiver = new PlayerActionReceiver(this);
    // the pause that BaseActivity's cellular warning sends
    private final IntentFilter localFilter = new IntentFilter("com.alnedex.hmread.PLAY_PAUSE");

    private void registerActionReceiver() {
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(receiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, localFilter);
    }

    @Override
    public void onCreate() {
        registerActionReceiver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

}
