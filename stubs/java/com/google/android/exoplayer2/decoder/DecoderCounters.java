/*
 * Stand-in for ExoPlayer 2's DecoderCounters (ExoPlayer 2 is not served by Maven Central): named by
 * the ExoPlayer video event runnable in the app's source tree (com.google.android.exoplayer2.l.o).
 * The stand-in player decodes nothing itself, so there are no counters to bring up to date.
 */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {

    public synchronized void ensureUpdated() {
    }
}
