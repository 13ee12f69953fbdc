/*
 * Plays one audio URL with ExoPlayer behind the same Player interface and state codes as
 * AudioPlayer. load creates the SimpleExoPlayer on first use and reuses it afterwards.
 * prepareSource then builds an extractor media source, sets playback to begin as soon as it is
 * ready, reapplies the stored speed and starts a 500 ms progress timer. Most state changes arrive
 * through ExoPlayerListener calling setState, while stop and release set their states directly.
 */
package com.alnedex.hmreader.app.audio;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExoAudioPlayer implements Player {

    int playerId;

    PlayerCallback listener;

    /**
     * Package-private so ExoProgressTimerTask can read position and duration; null before the
     * first load and after release.
     */
    SimpleExoPlayer exoPlayer;

    private Context context;

    private String audioUrl;

    // 50 stands for normal playback speed
    private int speed = 50;

    //播放状态
    private int state = 0;

    private Timer progressTimer;
    private TimerTask progressTask = new ExoProgressTimerTask(this);

    public ExoAudioPlayer(Context context, int playerId) {
        this.context = context;
        this.playerId = playerId;
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void load(String audioUrl) {
        // Blank URLs, not only null ones, are ignored without any callback.
        if (StringUtils.isBlank(audioUrl)) {
            return;
        }
        this.audioUrl = audioUrl;
        // Only the first load builds the player and registers the listener; later loads prepare a
        // new source on the same instance.
        if (exoPlayer == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            exoPlayer.addListener(new ExoPlayerListener(this));
        }
        prepareSource();
    }

    private void prepareSource() {
        this.setState(3);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "demo"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(audioUrl), dataSourceFactory, extractorsFactory, null, null);
        // Playback begins automatically once the source is ready, so there is no separate start
        // call as in AudioPlayer.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare(mediaSource);
        // Reapplies a speed that was set before the player existed, when setSpeed could only store
        // it.
        setSpeed(speed);
        // Only one Timer runs at a time; stop nulls it so the next load creates a new Timer and
        // task, since cancelled ones cannot be reused.
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTask = new ExoProgressTimerTask(this);
            progressTimer.schedule(progressTask, 0, 500);
        }
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            // Pause and resume only toggle playWhenReady; the resulting state 5 or 4 comes back
            // through ExoPlayerListener.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public int getDuration() {
        try {
            if (exoPlayer != null) {
                return (int) exoPlayer.getDuration();
            }
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: getDuration出错", e);
                listener.onError(playerId, 2, exception);
            }
        }
        return 0;
    }

    @Override
    public void seekTo(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        }
    }

    @Override
    public void setPendingSeek(int pendingSeek) {
        // Seeks at once when a player exists; no value is stored, so a call before load has no
        // effect.
        if (exoPlayer != null) {
            exoPlayer.seekTo(pendingSeek);
        }
    }

    @Override
    public boolean setSpeed(int speed) {
        this.speed = speed;
        // The speed is stored even when no player exists, in which case this returns false and
        // prepareSource applies it later.
        if (exoPlayer == null) {
            return false;
        }
        PlaybackParameters parameters = exoPlayer.getPlaybackParameters();
        // For example 60 gives 1.2f; pitch is kept from the current parameters, or 1f when there
        // are none.
        float targetSpeed = (1f * speed) / 50.0f;
        if (parameters == null) {
            parameters = new PlaybackParameters(targetSpeed, 1f);
        } else {
            parameters = new PlaybackParameters(targetSpeed, parameters.pitch);
        }
        exoPlayer.setPlaybackParameters(parameters);
        return true;
    }

    @Override
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        // State 1 is set here directly; release calls this first, so a listener sees the state go
        // to 1 and then to 0.
        this.setState(1);
    }

    @Override
    public void release() {
        stop();
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        this.setState(0);
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        if(exoPlayer != null) {
            int state = exoPlayer.getPlaybackState();
            // True only when playWhenReady is set and the player is in state 2 or 3, ExoPlayer's
            // buffering and ready states, so a paused or ended player reports false.
            playing = exoPlayer.getPlayWhenReady() && NumberUtils.isIn(state, 2, 3);
        }
        return playing;
    }

    /**
     * Called by this class and by ExoPlayerListener; notifies only when the value actually
     * changes.
     */
    final void setState(int state) {
        if (this.state != state) {
            int lastState = this.state;
            this.state = state;
            if (listener != null) {
                listener.onStateChanged(playerId, lastState, this.state);
            }
        }
    }
}
