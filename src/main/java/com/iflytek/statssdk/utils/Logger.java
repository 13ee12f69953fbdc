package com.iflytek.statssdk.utils;

import android.util.Log;

import com.iflytek.statssdk.log.Logger2;

/**
 * 统计SDK控制层的调试日志，与 {@link Logger2} 共用同一开关
 */
public class Logger extends Logger2 {

    private static final String TAG_PREFIX = "StatsSdk_";

    public static boolean isDebugging() {
        return isDebug();
    }

    public static void debug(String tag, String msg, Throwable e) {
        log(tag, msg, e);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (isDebug()) {
            Log.w(TAG_PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        e(tag, msg, e);
    }
}
