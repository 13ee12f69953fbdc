/*
 * Stand-in for ExoPlayer 2's TrackSelectionArray (ExoPlayer 2 is not served by Maven Central): only
 * the type that ExoPlayer.EventListener.onTracksChanged names.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
