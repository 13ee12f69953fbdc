package com.google.android.exoplayer2.l;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

class o implements Runnable {

    final VideoRendererEventListener.EventDispatcher b;
    final DecoderCounters a;

    o(VideoRendererEventListener.EventDispatcher loadCallback, DecoderCounters currentChunk) {
        b = loadCallback;
        a = currentChunk;
    }

    @Override
    public void run() {
        a.ensureUpdated();
        b.listener.onVideoDisabled(a);
    }
}
