/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK is not served by Maven Central): the app
 * initialises the map SDK at start and shows no map, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
