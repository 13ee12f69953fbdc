/*
 * Forwards SimpleExoPlayer events to its ExoAudioPlayer owner: playback state changes become the
 * owner's state codes, and playback errors go to the owner's listener. The timeline, track,
 * loading, parameter and discontinuity callbacks are left empty.
 */
package com.alnedex.hmreader.app.audio;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

class ExoPlayerListener implements ExoPlayer.EventListener {

    final ExoAudioPlayer owner;

    ExoPlayerListener(ExoAudioPlayer exoAudioPlayer) {
        this.owner = exoAudioPlayer;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Map the player's playback state onto this player's own states
        if (playbackState == 1) {
            // 1, 2, 3 and 4 are ExoPlayer's idle, buffering, ready and ended states: idle becomes
            // 0, buffering 3, ended 2, and ready becomes 4 or 5 depending on playWhenReady.
            owner.setState(0);
        } else if (playbackState == 2) {
            owner.setState(3);
        } else if (playbackState == 4) {
            owner.setState(2);
        } else if (playWhenReady) {
            owner.setState(4);
        } else {
            owner.setState(5);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if(owner.listener != null) {
            // Reported as type 4, the same type AudioPlayer uses for errors from its MediaPlayer,
            // with the ExoPlaybackException as the cause; the owner's state is not changed here.
            owner.listener.onError(owner.playerId, 4, error);
        }
    }

    @Override
    public void onPositionDiscontinuity() {

    }
}
