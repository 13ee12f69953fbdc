/*
 * Lazy singleton over a private SharedPreferences file named after the package plus
 * ".last_listen_action". It stores long values and reads strings and longs, and missing keys read
 * as an empty string or 0.
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.common.base.HMApp;

public class LastListenPrefs {
    private static final String TAG = LastListenPrefs.class.getName();

    private SharedPreferences prefs;

    private static LastListenPrefs instance;

    private LastListenPrefs() {
        String packageName = IflyHelper.getPackageName();
        prefs = HMApp.getInstance().getSharedPreferences(
                packageName + ".last_listen_action", Context.MODE_PRIVATE);
    }

    public static LastListenPrefs getInstance() {
        if (null == instance) {
            instance = new LastListenPrefs();
        }
        return instance;
    }

    public void putLong(String key, long value) {
        // apply() writes to disk asynchronously, but the new value can be read back at once.
        prefs.edit().putLong(key, value).apply();

        // Only the duration key is logged.
        if ("duration".equals(key)) {
            Log.d(TAG, "duration:" + value);
        }
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }
}
