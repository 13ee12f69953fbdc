/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource (ExoPlayer 2 is not served by Maven Central): the
 * URI to play and the data source factory whose user agent goes with it; SimpleExoPlayer hands
 * both to MediaPlayer, and reports load errors to the player's listeners.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource {

    /** Source events; the app passes no such listener. */
    public interface EventListener {
    }

    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUserAgent() {
        return dataSourceFactory != null ? dataSourceFactory.getUserAgent() : null;
    }
}
