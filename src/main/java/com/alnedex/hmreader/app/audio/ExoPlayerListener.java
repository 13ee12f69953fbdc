package com.alnedex.hmreader.app.audio;

import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.y;

class ExoPlayerListener implements f_2.a_2 {

    final ExoAudioPlayer owner;

    ExoPlayerListener(ExoAudioPlayer exoAudioPlayer) {
        this.owner = exoAudioPlayer;
    }

    @Override
    public void a(y timeline, Object manifest) {

    }

    @Override
    public void a(m trackGroups, com.google.android.exoplayer2.i.h trackSelections) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Map the player's playback state onto this player's own states
        if (playbackState == 1) {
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
    public void a(q playbackParameters) {

    }

    @Override
    public void a(e_2 error) {
        if(owner.listener != null) {
            owner.listener.onError(owner.playerId, 4, error);
        }
    }

    @Override
    public void a() {

    }
}
