/*
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection (ExoPlayer 2 is not served by Maven Central):
 * the factory that the app hands to DefaultTrackSelector. The stand-in player plays a single
 * audio stream through MediaPlayer, so there is nothing to adapt.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
