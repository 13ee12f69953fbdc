/*
 * Common playback contract that AudioPlayer and ExoAudioPlayer implement, so callers drive
 * MediaPlayer or ExoPlayer playback through the same methods.
 */
package com.alnedex.hmreader.app.audio;

public interface Player {

    void setListener(PlayerCallback listener);

    void seekTo(int position);

    void setPendingSeek(int pendingSeek);

    void load(String audioUrl);

    void pause();

    void resume();

    int getDuration();

    boolean setSpeed(int speed);

    void stop();

    void release();

    boolean isPlaying();

    int getState();
}
