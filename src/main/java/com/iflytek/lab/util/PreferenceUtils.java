package com.iflytek.lab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lab.IflyApplication;

/**
 * <p>应用配置的持久化工具 (SharedPreferences, 文件名为包名)</p>
 */
public class PreferenceUtils {
    private static PreferenceUtils preferenceUtils;
    private SharedPreferences sharedPreferences;
    private static final String TAG = PreferenceUtils.class.getName();

    private PreferenceUtils() {
        sharedPreferences = IflyApplication.getApp().getSharedPreferences(IflyHelper.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance() {
        if (preferenceUtils == null) {
            preferenceUtils = new PreferenceUtils();
        }
        return preferenceUtils;
    }

    private boolean commit(SharedPreferences.Editor editor, String key, Object value) {
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            Logging.d(TAG, "[SAVE] " + key + ":" + value);
        }
        return isSuccess;
    }

    public boolean putString(String key, String value) {
        return commit(sharedPreferences.edit().putString(key, value), key, value);
    }

    public void putStringAsync(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 没有时返回""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        String value = sharedPreferences.getString(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }

    public boolean putBoolean(String key, boolean value) {
        return commit(sharedPreferences.edit().putBoolean(key, value), key, value);
    }

    public void putBooleanAsync(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = sharedPreferences.getBoolean(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }

    public boolean putInt(String key, int value) {
        return commit(sharedPreferences.edit().putInt(key, value), key, value);
    }

    public void putIntAsync(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * 没有时返回 -1000
     */
    public int getInt(String key) {
        return getInt(key, -1000);
    }

    public int getInt(String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = sharedPreferences.getInt(key, defaultValue);
            Logging.d(TAG, "[GET] " + key + ":" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean putLong(String key, long value) {
        return commit(sharedPreferences.edit().putLong(key, value), key, value);
    }

    public void putLongAsync(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 没有时返回 -1000
     */
    public long getLong(String key) {
        return getLong(key, -1000L);
    }

    public long getLong(String key, long defaultValue) {
        long value = sharedPreferences.getLong(key, defaultValue);
        Logging.d(TAG, "[GET] " + key + ":" + value);
        return value;
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }
}
