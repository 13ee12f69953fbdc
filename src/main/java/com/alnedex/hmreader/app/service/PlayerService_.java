package com.alnedex.hmreader.app.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class PlayerService_ extends PlayerService {
    private final IntentFilter filter = new IntentFilter();
    private final BroadcastReceiver receiver = new PlayerActionReceiver(this);

    private void registerActionReceiver() {
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate() {
        registerActionReceiver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
