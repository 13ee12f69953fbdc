/*
 * Stand-in for ExoPlayer 2's ExoPlaybackException (ExoPlayer 2 is not served by Maven Central):
 * the error that the stand-in player reports to its listeners.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
