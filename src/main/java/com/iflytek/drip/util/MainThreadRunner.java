/*
 * Shares one Handler on the main looper, so posted tasks run on the main thread.
 */
package com.iflytek.drip.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

    /**
     * Bound to the main looper, so it may be created from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static Handler getHandler() {
        return InstanceHolder.instance.mainHandler;
    }

    private static class InstanceHolder {
        static MainThreadRunner instance = new MainThreadRunner();
    }

}
