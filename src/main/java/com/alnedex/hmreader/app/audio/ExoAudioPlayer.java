package com.alnedex.hmreader.app.audio;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.g.f;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i.a_2;
import com.google.android.exoplayer2.i.d_2;
import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.k.u;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.w;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExoAudioPlayer implements Player {

    int playerId;

    PlayerCallback listener;

    w exoPlayer;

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
        if (StringUtils.isBlank(audioUrl)) {
            return;
        }
        this.audioUrl = audioUrl;
        if (exoPlayer == null) {
            j bandwidthMeter = new j();
            a_2.a_3 factory = new a_2.a_3(bandwidthMeter);
            d_2 trackSelector = new d_2(factory);
            exoPlayer = g_2.a(context, trackSelector);
            exoPlayer.a(new ExoPlayerListener(this));
        }
        prepareSource();
    }

    private void prepareSource() {
        this.setState(3);
        m dataSourceFactory = new m(context, u.a(context, "demo"));
        c_2 extractorsFactory = new c_2();
        f mediaSource = new f(Uri.parse(audioUrl), dataSourceFactory, extractorsFactory, null, null);
        exoPlayer.a(true);
        exoPlayer.a(mediaSource);
        setSpeed(speed);
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTask = new ExoProgressTimerTask(this);
            progressTimer.schedule(progressTask, 0, 500);
        }
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.a(false);
        }
    }

    @Override
    public void resume() {
        if (exoPlayer != null) {
            exoPlayer.a(true);
        }
    }

    @Override
    public int getDuration() {
        try {
            if (exoPlayer != null) {
                return (int) exoPlayer.f();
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
            exoPlayer.a(position);
        }
    }

    @Override
    public void setPendingSeek(int pendingSeek) {
        if (exoPlayer != null) {
            exoPlayer.a(pendingSeek);
        }
    }

    @Override
    public boolean setSpeed(int speed) {
        this.speed = speed;
        if (exoPlayer == null) {
            return false;
        }
        q parameters = exoPlayer.c();
        float targetSpeed = (1f * speed) / 50.0f;
        if (parameters == null) {
            parameters = new q(targetSpeed, 1f);
        } else {
            parameters = new q(targetSpeed, parameters.c);
        }
        exoPlayer.a(parameters);
        return true;
    }

    @Override
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.d();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        this.setState(1);
    }

    @Override
    public void release() {
        stop();
        if (exoPlayer != null) {
            exoPlayer.e();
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
            int state = exoPlayer.a();
            playing = exoPlayer.b() && NumberUtils.isIn(state, 2, 3);
        }
        return playing;
    }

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
