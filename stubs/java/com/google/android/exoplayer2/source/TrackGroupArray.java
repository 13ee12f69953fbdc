/*
 * Stand-in for ExoPlayer 2's TrackGroupArray (ExoPlayer 2 is not served by Maven Central): only the
 * type that ExoPlayer.EventListener.onTracksChanged names; the stand-in player reports no tracks.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
