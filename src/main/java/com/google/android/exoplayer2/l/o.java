/*
 * Runnable that reports a disabled video renderer: it brings the decoder counters up to date, then
 * hands them to the dispatcher's listener.
 */
package com.google.android.exoplayer2.l;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

class o implements Runnable {

    final VideoRendererEventListener.EventDispatcher dispatcher;
    final DecoderCounters counters;

    o(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters) {
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public void run() {
        // Runs before the listener reads the counters, so the listener is given their current
        // values.
        counters.ensureUpdated();
        dispatcher.listener.onVideoDisabled(counters);
    }
}
