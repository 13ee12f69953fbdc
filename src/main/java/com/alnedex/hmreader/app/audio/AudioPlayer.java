/*
 * Plays one audio URL through Android's MediaPlayer and reports to a PlayerCallback, tagging each
 * report with the playerId given at construction. load releases any earlier MediaPlayer, builds a
 * new one with this object as every listener, and calls prepareAsync. onPrepared then applies a
 * stored non-default speed, starts playback, performs a pending seek and starts a 500 ms progress
 * timer. State changes go through setState, which notifies only on a real change. Most failures
 * are wrapped and sent to onError with a numeric type instead of being thrown. Speed is kept as an
 * int where 50 means 1.0x.
 */
package com.alnedex.hmreader.app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, Player {

    /**
     * Passed back in every callback so a listener can tell several players apart;
     * ProgressTimerTask reads it directly.
     */
    int playerId;
    PlayerCallback listener;

    private Context context;

    private String audioUrl;

    /**
     * Position in milliseconds to seek to once onPrepared has started playback; only values above
     * 0 and below the duration are used.
     */
    private int pendingSeek;

    // 50 stands for normal playback speed
    private int speed = 50;

    //播放状态
    private int state = 0;

    /**
     * Package-private so ProgressTimerTask can poll it; null before the first load and after
     * release.
     */
    MediaPlayer player;

    private Timer progressTimer;
    /**
     * Created up front so stop and release can cancel it even if no timer was ever scheduled;
     * onPrepared makes a new one because a cancelled TimerTask cannot be scheduled again.
     */
    private TimerTask progressTask = new ProgressTimerTask(this);

    public AudioPlayer(Context context, int playerId) {
        this.context = context;
        this.playerId = playerId;
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Always ends with a fresh MediaPlayer. Errors from releasing the old one are ignored so they
     * cannot block the reload, while failures creating the new one or setting its data source are
     * wrapped and rethrown for load to report.
     */
    private void recreatePlayer() throws Exception {
        Uri uri = Uri.parse(audioUrl);
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception ex) {}
        try {
            initPlayer();
            player.setDataSource(context, uri);
        } catch (Exception e) {
            throw new Exception("AudioPlayer: 初始化失败", e);
        }
    }

    /**
     * The listener gets oldState and newState only when the value actually changes, so repeated
     * calls with the same state stay silent.
     */
    private void setState(int newState) {
        if (state != newState) {
            int oldState = state;
            state = newState;
            if (listener != null) {
                listener.onStateChanged(playerId, oldState, newState);
            }
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            // Out-of-range positions are dropped silently; with a 60000 ms track, 60000 is
            // accepted but 60001 and -1 are not.
            if (position >= 0 && position <= player.getDuration()) {
                player.seekTo(position);
            }
        }
    }

    @Override
    public void setPendingSeek(int pendingSeek) {
        // Only stored here; onPrepared reads it after start, so it must be set before the prepare
        // completes to take effect.
        this.pendingSeek = pendingSeek;
    }

    @Override
    public void load(String audioUrl) {
        // A null URL returns at once with no callback.
        if (audioUrl == null) {
            return;
        }
        if (player != null) {
            player.reset();
        }
        this.audioUrl = audioUrl;
        try {
            recreatePlayer();
        } catch (Exception e) {
            if (listener != null) {
                // Error type 1 covers failures to create or prepare the player; once creation
                // fails, prepare is not attempted.
                listener.onError(playerId, 1, e);
            }
            return;
        }
        try {
            prepare();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(playerId, 1, e);
            }
        }
    }

    private void prepare() throws Exception {
        // Remote audio needs a network connection
        if (!StringUtils.isBlank(audioUrl) && audioUrl.startsWith("http") && !IflyHelper.isConnectNetwork(context)) {
            if (listener != null) {
                // On this path the state stays unchanged and error type 3 arrives with a null
                // throwable, so listeners must not assume a cause is present.
                listener.onError(playerId, 3, null);
            }
            return;
        }
        try {
            // State 3 is published before prepareAsync so listeners see it while the asynchronous
            // prepare runs; onPrepared or onError moves it on.
            setState(3);
            player.prepareAsync();
        } catch (Exception e) {
            throw new Exception("AudioPlayer: prepare出错", e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (speed != 50) {
                // restart is false here, so a device that rejects the speed keeps playing at
                // normal speed instead of re-preparing again.
                applySpeed(speed, false);
            }
            player.start();
            // The seek happens after start; a pending value of 0, or one at or beyond the
            // duration, leaves playback at the start.
            if (pendingSeek != 0 && pendingSeek > 0 && pendingSeek < getDuration()) {
                seekTo(pendingSeek);
            }
            setState(4);
            // The timer is created once and kept across later prepares, such as the re-prepare in
            // applySpeed; release, and stop when a player exists, null it so the next onPrepared
            // builds a new Timer and task.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTask = new ProgressTimerTask(this);
                // The first tick runs immediately and then every 500 ms on the Timer's own thread,
                // so onProgress is not called on the main thread.
                progressTimer.schedule(progressTask, 0, 500);
            }
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: onPrepared->start失败", e);
                listener.onError(playerId, 1, exception);
            }
        }
    }

    @Override
    public void pause() {
        // With no player loaded, the resulting NullPointerException is caught and reported as
        // error type 1.
        try {
            player.pause();
            setState(5);
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: pause失败", e);
                listener.onError(playerId, 1, exception);
            }
        }
    }

    @Override
    public void resume() {
        try {
            player.start();
            setState(4);
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: resume失败", e);
                listener.onError(playerId, 1, exception);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // State 2 marks the end of playback; the timer keeps ticking but reports nothing, because
        // isPlaying is false.
        setState(2);
    }

    @Override
    public int getDuration() {
        // Returns 0 when there is no player or the query fails; a failure is reported as error
        // type 2.
        try {
            if (player != null) {
                return player.getDuration();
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
    public void stop() {
        // Stops playback and the progress timer but keeps the MediaPlayer instance and the stored
        // state; does nothing when no player exists.
        try {
            if (player != null) {
                player.stop();
                progressTask.cancel();
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressTimer = null;
            }
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: stop出错", e);
                listener.onError(playerId, 2, exception);
            }
        }
    }

    @Override
    public void release() {
        // The timer is cancelled first so no further ticks poll the player being released.
        progressTask.cancel();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        try {
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: release出错", e);
                listener.onError(playerId, 2, exception);
            }
        } finally {
            // Cleared in finally so the field is null even when release throws; the state then
            // goes to 0.
            player = null;
        }
        setState(0);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        boolean playing = false;
        try {
            playing = player != null ? player.isPlaying() : false;
        } catch (Exception e) {
            if (listener != null) {
                Exception exception = new Exception("AudioPlayer: isPlaying出错", e);
                listener.onError(playerId, 2, exception);
            }
            // When MediaPlayer throws, the answer falls back to the stored state and is true only
            // while it is 3 or 4.
            playing = NumberUtils.isIn(state, 3, 4);
        }
        return playing;
    }

    /**
     * Converts speed to the factor speed / 50, so 75 gives 1.5f and 25 gives 0.5f. The value is
     * stored first in every case so onPrepared can apply it later. Returns false below API 23,
     * where PlaybackParams does not exist, and when applying fails. Returns true when no player
     * exists yet, since the speed is then deferred.
     */
    private boolean applySpeed(int speed, boolean restart) {
        this.speed = speed;
        boolean result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = false;
        } else {
            if (player != null) {
                try {
                    PlaybackParams playbackParams = player.getPlaybackParams();
                    if (playbackParams == null) {
                        playbackParams = new PlaybackParams();
                    }
                    playbackParams.setSpeed(1.0f * speed / 50.0f);
                    player.setPlaybackParams(playbackParams);
                    result = true;
                } catch (Exception e) {
                    // Re-prepare from the current position when the speed cannot be applied
                    if (restart) {
                        // With restart set, the current position becomes the pending seek and the
                        // same URL is prepared again, so onPrepared resumes near that point at the
                        // stored speed.
                        setPendingSeek(player.getCurrentPosition());
                        player.reset();
                        try {
                            player.setDataSource(audioUrl);
                            player.prepareAsync();
                        } catch (Exception ex) {
                            Log.d("audiodev", "出错: " + ex);
                            if (listener != null) {
                                listener.onError(playerId, 1, new Exception("AudioPlayer: setSpeed->prepare失败", ex));
                            }
                        }
                    }
                    result = false;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setSpeed(int speed) {
        return applySpeed(speed, true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // State 1 and error type 4 cover errors that MediaPlayer reports itself; returning true
        // marks the error as handled, so onCompletion is not called for it.
        setState(1);
        if (listener != null) {
            String message = "AudioPlayer: 拦截到出错: audioUrl = " + audioUrl + ", what" + what + ", extra = " + extra;
            Exception exception = new Exception(message);
            listener.onError(playerId, 4, exception);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            // The second argument is 1 for buffering progress and for buffering start, and 3 for
            // buffering end, as onInfo sends.
            listener.onBufferUpdate(playerId, 1, percent);
            Logging.d("AudioPlayer", "[Audio Player] buffering " + percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                listener.onBufferUpdate(playerId, 1, 0);
                Logging.d("AudioPlayer", "[Audio Player] buffer start");
            } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                listener.onBufferUpdate(playerId, 3, 100);
                Logging.d("AudioPlayer", "[Audio Player] buffer end");
            }
        }
        // Returning false leaves every info event marked as unhandled.
        return false;
    }
}
