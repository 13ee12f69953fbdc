/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector (ExoPlayer 2 is not served by Maven Central): the
 * selector that the app hands to ExoPlayerFactory. MediaPlayer picks the track itself.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
