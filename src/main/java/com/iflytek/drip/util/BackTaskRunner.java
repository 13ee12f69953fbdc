/*
 * Provides one lazily started background thread whose Handler runs posted tasks one at a time, in
 * the order they were posted.
 */
package com.iflytek.drip.util;

import android.os.Handler;
import android.os.HandlerThread;

public class BackTaskRunner {

    private HandlerThread thread = new HandlerThread("BackTaskRunner");
    private Handler handler = null;

    private BackTaskRunner() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler() {
        return InstanceHolder.instance.handler;
    }

    private static class InstanceHolder {
        /**
         * Built on the first getHandler call through holder-class initialisation, which the JVM
         * runs once; the thread is never quit.
         */
        static BackTaskRunner instance = new BackTaskRunner();
    }

}
