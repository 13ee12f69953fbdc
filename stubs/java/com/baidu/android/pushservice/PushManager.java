/*
 * Stand-in for the Baidu push SDK's PushManager (the SDK is not served by Maven Central): there is
 * no push service to bind to, so starting and stopping push do nothing.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
