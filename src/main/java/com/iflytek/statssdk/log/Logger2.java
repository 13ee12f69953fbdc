package com.iflytek.statssdk.log;

import android.util.Log;

/**
 * 统计SDK内部调试日志，由 {@link com.iflytek.statssdk.Logger#setDebugable(boolean)} 统一开关
 */
public class Logger2 {

    private static final String TAG_PREFIX = "StatsSdk_";

    private static volatile boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger2.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        if (debug) {
            Log.d(TAG_PREFIX + tag, String.valueOf(msg), e);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (debug) {
            Log.e(TAG_PREFIX + tag, String.valueOf(msg), e);
        }
    }
}
