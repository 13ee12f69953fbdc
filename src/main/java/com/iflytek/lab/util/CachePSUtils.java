/*
 * Lazily created singleton that wraps one private SharedPreferences file, named after the package
 * name plus ".cache" and opened from the application context. Typed put methods commit
 * synchronously and return commit's result, logging only on success. The Async variants use apply
 * and return nothing. Getters fall back to a default and log the key and the value read.
 */
package com.iflytek.lab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.IflyApplication;

/**
 * <p>持久化缓存工具</p>
 */
public class CachePSUtils {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CachePSUtils preferenceUtils;
    private SharedPreferences sharedPreferences;
    private static final String TAG = CachePSUtils.class.getName();


    private CachePSUtils() {
        String preferenceName = IflyHelper.getPackageName() + ".cache";
        sharedPreferences = IflyApplication.getApp().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static CachePSUtils getInstance() {
        if (preferenceUtils == null) {
            preferenceUtils = new CachePSUtils();
        }

        return preferenceUtils;
    }

    /**
     * <pre>存储String类型</pre>
     *
     * @return 是否存储成功
     */
    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes on the calling thread and returns false when the write fails.
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            Logging.d(TAG, "[SAVE] " + key + ":" + value);
        }
        return isSuccess;
    }


    public void putStringAsync(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes in the background, so the caller
        // gets no success result.
        editor.apply();
    }


    /**
     * 如果SharedPreference中没有，返回""
     */
    public String getString(String key) {
        // A key stored as an empty string reads the same as a missing key.
        String value = sharedPreferences.getString(key, "");
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }


    /**
     * 根据key获取值，没有的话获取为参数里面的值
     */
    public String getString(String key, String defaultValue) {
        String value = sharedPreferences.getString(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }


    /**
     * <p>存储布尔值</p>
     *
     * @param key   键
     * @param value 值
     * @return 是否存储成功
     */
    public boolean putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            Logging.d(TAG, "[SAVE] " + key + ":" + value);
        }
        return isSuccess;
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    /**
     * 根据key获取值，没有的话获取为参数里面的值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = sharedPreferences.getBoolean(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }

    /**
     * <p>存储整数值</p>
     */

    public boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            Logging.d(TAG, "[SAVE] " + key + ":" + value);
        }
        return isSuccess;
    }

    public void putIntAsync(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * 获取值，没有的话返回一个负数
     *
     * @return -1000 don't use -1;
     */
    public int getInt(String key) {
        // A stored -1000 cannot be told apart from a missing key.
        int value = sharedPreferences.getInt(key, -1000);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }

    /**
     * 获取值，读取失败时返回参数里面的值
     */
    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        // If the key holds a non-int value, SharedPreferences.getInt throws ClassCastException.
        // The catch then returns defaultValue without logging.
        try {
            value = sharedPreferences.getInt(key, defaultValue);
            Logging.d(TAG, "[GET] " + key + ":" + value);
        } catch (Exception e) {

        }

        return value;
    }


    /**
     * <p>存储长整型数据</p>
     */
    public boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            Logging.d(TAG, "[SAVE] " + key + ":" + value);
        }
        return isSuccess;
    }

    public void putLongAsync(String key, long value) {
        // Same in-memory-first write as putIntAsync, written as one chained call.
        sharedPreferences.edit().putLong(key, value).apply();
    }


    /**
     * 获取值，没有的话返回一个负数
     */
    public long getLong(String key) {
        // Uses the same -1000 sentinel as getInt, so a stored -1000 looks missing.
        long value = sharedPreferences.getLong(key, -1000L);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }


    /**
     * <p>获取长整型</p>
     */
    public long getLong(String key, long defaultValue) {
        long value = sharedPreferences.getLong(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }


    public void remove(String key) {
        // Commits synchronously. The result is not returned, and nothing is logged.
        sharedPreferences.edit().remove(key).commit();
    }
}
