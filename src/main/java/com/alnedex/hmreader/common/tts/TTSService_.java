/*
 * Adds broadcast-driven control to TtsServiceBase through nine filter/receiver pairs. The
 * constructor builds each pair, registerActions gives each filter its action and registers the
 * pair, and onDestroy unregisters them all before the base class tears down. Besides the
 * play/pause, stop, next, previous and seek actions also used by AudioService_, it listens for
 * speed, anchor and retry commands. Eight pairs go through LocalBroadcastManager, while the
 * phone-state pair is registered on the service context; onCreate registers first and then runs
 * the base setup.
 */
package com.alnedex.hmreader.common.tts;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class TTSService_ extends TtsServiceBase {
  /**
   * Only this service has the speed, anchor and retry pairs. The other local actions use the same
   * strings as AudioService_, so one local broadcast of such an action reaches the receivers of
   * both services when both are running in the process.
   */
  private final IntentFilter changeSpeedFilter;
  private final BroadcastReceiver changeSpeedReceiver;
  private final IntentFilter changeAnchorFilter;
  private final BroadcastReceiver changeAnchorReceiver;
  private final IntentFilter ttsRetryFilter;
  private final BroadcastReceiver ttsRetryReceiver;
  private final IntentFilter playPauseFilter;
  private final BroadcastReceiver playPauseReceiver;
  private final IntentFilter stopFilter;
  private final BroadcastReceiver stopReceiver;
  private final IntentFilter nextAudioFilter;
  private final BroadcastReceiver nextAudioReceiver;
  private final IntentFilter phoneStateFilter;
  private final BroadcastReceiver phoneStateReceiver;
  private final IntentFilter previousAudioFilter;
  private final BroadcastReceiver previousAudioReceiver;
  private final IntentFilter seekToFilter;
  private final BroadcastReceiver seekToReceiver;

  /**
   * Each receiver is handed this service at construction. Final fields keep the instances that
   * onDestroy later unregisters identical to the ones registerActions registered.
   */
  public TTSService_() {
    IntentFilter localIntentFilter1 = new IntentFilter();
    this.changeSpeedFilter = localIntentFilter1;
    ChangeSpeedReceiver localChangeSpeedReceiver = new ChangeSpeedReceiver(this);
    this.changeSpeedReceiver = localChangeSpeedReceiver;
    IntentFilter localIntentFilter2 = new IntentFilter();
    this.changeAnchorFilter = localIntentFilter2;
    ChangeAnchorReceiver localChangeAnchorReceiver = new ChangeAnchorReceiver(this);
    this.changeAnchorReceiver = localChangeAnchorReceiver;
    IntentFilter localIntentFilter3 = new IntentFilter();
    this.ttsRetryFilter = localIntentFilter3;
    TtsRetryReceiver localTtsRetryReceiver = new TtsRetryReceiver(this);
    this.ttsRetryReceiver = localTtsRetryReceiver;
    IntentFilter localIntentFilter4 = new IntentFilter();
    this.playPauseFilter = localIntentFilter4;
    PlayPauseReceiver localPlayPauseReceiver = new PlayPauseReceiver(this);
    this.playPauseReceiver = localPlayPauseReceiver;
    IntentFilter localIntentFilter5 = new IntentFilter();
    this.stopFilter = localIntentFilter5;
    StopReceiver localStopReceiver = new StopReceiver(this);
    this.stopReceiver = localStopReceiver;
    IntentFilter localIntentFilter6 = new IntentFilter();
    this.nextAudioFilter = localIntentFilter6;
    NextAudioReceiver localNextAudioReceiver = new NextAudioReceiver(this);
    this.nextAudioReceiver = localNextAudioReceiver;
    IntentFilter localIntentFilter7 = new IntentFilter();
    this.phoneStateFilter = localIntentFilter7;
    PhoneStateReceiver localPhoneStateReceiver = new PhoneStateReceiver(this);
    this.phoneStateReceiver = localPhoneStateReceiver;
    IntentFilter localIntentFilter8 = new IntentFilter();
    this.previousAudioFilter = localIntentFilter8;
    PreviousAudioReceiver localPreviousAudioReceiver = new PreviousAudioReceiver(this);
    this.previousAudioReceiver = localPreviousAudioReceiver;
    IntentFilter localIntentFilter9 = new IntentFilter();
    this.seekToFilter = localIntentFilter9;
    SeekToReceiver localSeekToReceiver = new SeekToReceiver(this);
    this.seekToReceiver = localSeekToReceiver;
  }

  /**
   * Runs once per instance, from onCreate; addAction appends, so a repeat call would duplicate
   * every entry. Until it runs, every filter matches nothing.
   */
  private void registerActions() {
    this.changeSpeedFilter.addAction("com.alnedex.hmread.CHANGE_SPEED");
    this.changeAnchorFilter.addAction("com.alnedex.hmread.CHANGE_ANCHOR");
    this.ttsRetryFilter.addAction("com.alnedex.hmread.TTS_RETRY");
    this.playPauseFilter.addAction("com.alnedex.hmread.PLAY_PAUSE");
    this.stopFilter.addAction("com.alnedex.hmread.STOP");
    this.nextAudioFilter.addAction("com.alnedex.hmread.UI_NEXT_AUDIO");
    // Outgoing-call and audio-becoming-noisy are both system actions that share this one filter,
    // so the phone-state receiver gets both and has only the intent's action to tell them apart.
    this.phoneStateFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
    this.phoneStateFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
    this.previousAudioFilter.addAction("com.alnedex.hmread.UI_PREVIOUS_AUDIO");
    this.seekToFilter.addAction("com.iflytek.ggread.action.SEED_PLAY_MEDIA_SEEK_TO");
    // These registrations see only intents sent through LocalBroadcastManager in this process, not
    // ones sent with Context.sendBroadcast.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.changeSpeedReceiver, this.changeSpeedFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.changeAnchorReceiver, this.changeAnchorFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.ttsRetryReceiver, this.ttsRetryFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.playPauseReceiver, this.playPauseFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.stopReceiver, this.stopFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.nextAudioReceiver, this.nextAudioFilter);
    // system broadcasts need a global registration
    registerReceiver(this.phoneStateReceiver, this.phoneStateFilter);
    // Registration order among these pairs does not change which intents a receiver gets, because
    // each receiver is matched against its own filter.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.previousAudioReceiver, this.previousAudioFilter);
    LocalBroadcastManager.getInstance(this).registerReceiver(this.seekToReceiver, this.seekToFilter);
  }

  @Override
  public void onCreate() {
    // Receivers are registered before the base class's onCreate runs.
    registerActions();
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    // Every receiver from registerActions is released through the same manager that registered it.
    // The phone-state receiver has to go through the service context, or Android reports it as
    // leaked when the service is destroyed.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.changeSpeedReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.changeAnchorReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.ttsRetryReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.playPauseReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.nextAudioReceiver);
    unregisterReceiver(this.phoneStateReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.previousAudioReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.seekToReceiver);
    super.onDestroy();
  }
}
