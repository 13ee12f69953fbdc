/*
 * Stand-in for ExoPlayer 2's DefaultExtractorsFactory (ExoPlayer 2 is not served by Maven Central):
 * the stand-in player leaves container parsing to MediaPlayer.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
