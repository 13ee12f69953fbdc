/*
 * Stand-in for ExoPlayer 2's ExoPlayerFactory (ExoPlayer 2 is not served by Maven Central):
 * creates the plain MediaPlayer-backed SimpleExoPlayer of this stand-in.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
