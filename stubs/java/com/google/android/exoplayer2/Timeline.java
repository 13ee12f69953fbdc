/*
 * Stand-in for ExoPlayer 2's Timeline (ExoPlayer 2 is not served by Maven Central): only the type
 * that ExoPlayer.EventListener.onTimelineChanged names; the stand-in player reports no timeline.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
