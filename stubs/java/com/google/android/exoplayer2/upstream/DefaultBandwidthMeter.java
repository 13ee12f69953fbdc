/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter (ExoPlayer 2 is not served by Maven Central):
 * the meter that the app hands to AdaptiveTrackSelection.Factory; it measures nothing.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
