/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (ExoPlayer 2 is not served by Maven Central): a plain
 * player behind the calls that the app's ExoAudioPlayer makes. The media source's URI goes to
 * android.media.MediaPlayer; playback state changes, errors and speed changes reach the listeners
 * as ExoPlayer.EventListener calls, and position and duration are read from the MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final MediaPlayerEvents events = new MediaPlayerEvents();

    private volatile MediaPlayer mediaPlayer;
    private volatile boolean prepared;
    private volatile boolean playWhenReady;
    private volatile int playbackState = STATE_IDLE;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private long pendingSeekMs = -1;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        player.setOnInfoListener(events);
        setPlaybackState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        try {
            Map<String, String> headers = new HashMap<>();
            if (mediaSource.getUserAgent() != null) {
                headers.put("User-Agent", mediaSource.getUserAgent());
            }
            player.setDataSource(context, mediaSource.getUri(), headers);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new ExoPlaybackException("无法打开音频: " + mediaSource.getUri(), e));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            applyPlayWhenReady();
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getDuration() {
        MediaPlayer player = mediaPlayer;
        return prepared && player != null ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        if (prepared && player != null) {
            return player.getCurrentPosition();
        }
        return pendingSeekMs > 0 ? pendingSeekMs : 0;
    }

    public void seekTo(long positionMs) {
        MediaPlayer player = mediaPlayer;
        if (!prepared || player == null) {
            pendingSeekMs = positionMs;
            return;
        }
        player.seekTo((int) positionMs);
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
            applyPlayWhenReady();
        }
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        playbackParameters = parameters != null ? parameters : new PlaybackParameters(1f, 1f);
        MediaPlayer player = mediaPlayer;
        if (prepared && player != null && player.isPlaying()) {
            applyPlaybackParameters(player);
        }
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public void stop() {
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void applyPlayWhenReady() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        if (playWhenReady) {
            player.start();
            applyPlaybackParameters(player);
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    private void applyPlaybackParameters(MediaPlayer player) {
        if (playbackParameters.speed == 1f && playbackParameters.pitch == 1f) {
            return;
        }
        try {
            player.setPlaybackParams(new PlaybackParams()
                    .setSpeed(playbackParameters.speed)
                    .setPitch(playbackParameters.pitch));
        } catch (IllegalStateException | IllegalArgumentException e) {
            // MediaPlayer refuses the speed in this state or on this device: play at normal speed
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        setPlaybackState(STATE_IDLE);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (player != null) {
            player.release();
        }
    }

    private class MediaPlayerEvents implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            for (EventListener listener : listeners) {
                listener.onLoadingChanged(false);
            }
            setPlaybackState(STATE_READY);
            applyPlayWhenReady();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mediaPlayer) {
                setPlaybackState(STATE_ENDED);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == mediaPlayer) {
                fail(new ExoPlaybackException("播放出错: " + what + "/" + extra, null));
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (mp != mediaPlayer) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(STATE_BUFFERING);
                return true;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(STATE_READY);
                return true;
            }
            return false;
        }
    }
}
