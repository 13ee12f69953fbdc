/*
 * Stand-in for the Baidu mobads SDK's AdView (the SDK is not served by Maven Central): only the
 * app-id setting that the app makes at start. The stand-in serves no ads.
 */
package com.baidu.mobads;

import android.content.Context;

public final class AdView {

    private AdView() {
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
