/*
 * Checks whether the calling app holds a permission, with shortcuts for storage and phone state
 * built on the generic hasPermission check.
 */
package com.iflytek.statssdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.iflytek.statssdk.log.Logger2;

public class PermissionUtils {

    /**
     * 有无WRITE_EXTERNAL_STORAGE权限。
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * 有无READ_PHONE_STATE权限。
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, "android.permission.READ_PHONE_STATE");
    }

    /**
     * 有无相应权限
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = true;
        // Below API 23 permissions are granted at install time and checkSelfPermission does not
        // exist, so the result stays true without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            } catch (Exception e) {
                // An exception during the check leaves the result true; the stack trace is printed
                // only when debug logging is enabled.
                if (Logger2.isDebugEnabled()) e.printStackTrace();
            }
        }
        return result;
    }
}
