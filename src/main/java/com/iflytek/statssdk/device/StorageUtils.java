/*
 * Resolves the external storage root path, falling back to the fixed /sdcard path when the
 * Environment call throws.
 */
package com.iflytek.statssdk.device;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {

    /**
     * 获取外部存储地址
     */
    public static String getExternalStoragePath() {
        String path;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable ignored) {
            path = new File("/sdcard/").getAbsolutePath();
        }
        return path;
    }
}
