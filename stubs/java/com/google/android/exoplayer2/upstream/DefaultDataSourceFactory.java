/*
 * Stand-in for ExoPlayer 2's DefaultDataSourceFactory (ExoPlayer 2 is not served by Maven Central):
 * holds the user agent that the stand-in player sends with http(s) requests.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
