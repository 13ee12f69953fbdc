/*
 * Stand-in for ExoPlayer 2's VideoRendererEventListener (ExoPlayer 2 is not served by Maven
 * Central): the listener and its event dispatcher that the video event runnable in the app's source
 * tree (com.google.android.exoplayer2.l.o) calls. The stand-in player renders no video.
 */
package com.google.android.exoplayer2.video;

import android.os.Handler;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface VideoRendererEventListener {

    void onVideoDisabled(DecoderCounters counters);

    final class EventDispatcher {

        public final Handler handler;
        public final VideoRendererEventListener listener;

        public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
