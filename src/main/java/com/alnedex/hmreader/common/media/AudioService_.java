/*
 * Adds broadcast-driven control to AudioServiceBase. The constructor pairs an empty IntentFilter
 * with a receiver for each of seven channels. registerActions gives each filter its action strings
 * and registers the pair, and onDestroy unregisters the same instances before the base class tears
 * down. Six pairs go through LocalBroadcastManager, so they hear only broadcasts sent through it
 * inside this process; the phone-state pair is registered on the service context.
 */
package com.alnedex.hmreader.common.media;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class AudioService_
  extends AudioServiceBase
{
  /**
   * Each filter holds the actions for the receiver declared after it, and it matches nothing from
   * construction until registerActions fills it.
   */
  private final IntentFilter playPauseFilter;
  private final BroadcastReceiver playPauseReceiver;
  private final IntentFilter phoneStateFilter;
  private final BroadcastReceiver phoneStateReceiver;
  private final IntentFilter nextAudioFilter;
  private final BroadcastReceiver nextAudioReceiver;
  private final IntentFilter ttsListenFilter;
  private final BroadcastReceiver ttsListenReceiver;
  private final IntentFilter previousAudioFilter;
  private final BroadcastReceiver previousAudioReceiver;
  private final IntentFilter seekToFilter;
  private final BroadcastReceiver seekToReceiver;
  private final IntentFilter stopFilter;
  private final BroadcastReceiver stopReceiver;

  /**
   * Each receiver is handed this service when it is built, so it exists before onCreate. Keeping
   * the instances in final fields lets onDestroy unregister exactly the objects that were
   * registered.
   */
  public AudioService_()
  {
    IntentFilter localIntentFilter2 = new IntentFilter();
    this.playPauseFilter = localIntentFilter2;
    PlayPauseReceiver localPlayPauseReceiver = new PlayPauseReceiver(this);
    this.playPauseReceiver = localPlayPauseReceiver;
    IntentFilter localIntentFilter5 = new IntentFilter();
    this.seekToFilter = localIntentFilter5;
    SeekToReceiver localSeekToReceiver = new SeekToReceiver(this);
    this.seekToReceiver = localSeekToReceiver;
    IntentFilter localIntentFilter1 = new IntentFilter();
    this.stopFilter = localIntentFilter1;
    StopReceiver localStopReceiver = new StopReceiver(this);
    this.stopReceiver = localStopReceiver;
    IntentFilter localIntentFilter3 = new IntentFilter();
    this.previousAudioFilter = localIntentFilter3;
    PreviousAudioReceiver localPreviousAudioReceiver = new PreviousAudioReceiver(this);
    this.previousAudioReceiver = localPreviousAudioReceiver;
    IntentFilter localIntentFilter4 = new IntentFilter();
    this.nextAudioFilter = localIntentFilter4;
    NextAudioReceiver localNextAudioReceiver = new NextAudioReceiver(this);
    this.nextAudioReceiver = localNextAudioReceiver;
    IntentFilter localIntentFilter6 = new IntentFilter();
    this.ttsListenFilter = localIntentFilter6;
    TtsListenReceiver localTtsListenReceiver = new TtsListenReceiver(this);
    this.ttsListenReceiver = localTtsListenReceiver;
    IntentFilter localIntentFilter7 = new IntentFilter();
    this.phoneStateFilter = localIntentFilter7;
    PhoneStateReceiver localPhoneStateReceiver = new PhoneStateReceiver(this);
    this.phoneStateReceiver = localPhoneStateReceiver;
  }

  /**
   * Meant to run once per instance, from onCreate, because addAction appends and repeating it
   * would list each action twice.
   */
  private void registerActions()
  {
    this.playPauseFilter.addAction("com.alnedex.hmread.PLAY_PAUSE");
    this.seekToFilter.addAction("com.iflytek.ggread.action.SEED_PLAY_MEDIA_SEEK_TO");
    this.stopFilter.addAction("com.alnedex.hmread.STOP");
    this.previousAudioFilter.addAction("com.alnedex.hmread.UI_PREVIOUS_AUDIO");
    this.nextAudioFilter.addAction("com.alnedex.hmread.UI_NEXT_AUDIO");
    this.ttsListenFilter.addAction("com.iflytek.ggread.ACTION_TTS_LISTEN_START");
    this.phoneStateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
    // Outgoing-call and audio-becoming-noisy share one filter, so the single phone-state receiver
    // is handed both kinds of intent.
    this.phoneStateFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
    // Every receiver has its own filter, so a local broadcast of the play/pause action reaches
    // only the play/pause receiver here.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playPauseReceiver, this.playPauseFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.seekToReceiver, this.seekToFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.stopReceiver, this.stopFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.previousAudioReceiver, this.previousAudioFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.nextAudioReceiver, this.nextAudioFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.ttsListenReceiver, this.ttsListenFilter);
    // system broadcasts need a global registration
    registerReceiver(this.phoneStateReceiver, this.phoneStateFilter);
  }

  @Override
  public void onCreate()
  {
    // Registration happens before the base class's onCreate runs.
    registerActions();
    super.onCreate();
  }

  @Override
  public void onDestroy()
  {
    // Each receiver is unregistered through the same manager that registered it. Leaving the
    // context-registered phone-state receiver in place would make Android report it as leaked when
    // the service is destroyed.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playPauseReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.seekToReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.previousAudioReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.nextAudioReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.ttsListenReceiver);
    unregisterReceiver(this.phoneStateReceiver);
    super.onDestroy();
  }
}
