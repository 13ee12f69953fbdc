/*
 * Debug logging that can be switched on or off globally; tags get a DripPay_ prefix.
 */
package com.iflytek.drip.util;

import static com.iflytek.drip.constant.PayConstant.DEBUG_MODE;

import android.util.Log;

public class Logger {

    private static boolean enabled = DEBUG_MODE;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static int debug(String tag, String content) {
        // Returns Log.d's result when enabled and 0 otherwise, e.g. tag "QQPay" logs as
        // "DripPay_QQPay".
        return enabled ? Log.d("DripPay_" + tag, content) : 0;
    }

    public static int debug(String tag, String content, Throwable e) {
        return enabled ? Log.d("DripPay_" + tag, content, e) : 0;
    }

}
