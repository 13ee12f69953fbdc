/*
 * Listener for playback start, pause and stop events.
 */
package com.alnedex.hmreader.app.service;

public interface PlaybackCallback {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();
}
