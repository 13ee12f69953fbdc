/*
 * Returns the metrics of the default display, falling back to the metrics held by the context's
 * resources when the window service or display cannot be obtained.
 */
package com.iflytek.statssdk.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * 取不到默认Display时，使用Resources中的DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics dm = null;
        try {
            // A null window service throws NullPointerException here, which the catch turns into
            // the resources fallback below.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display != null) {
                dm = new DisplayMetrics();
                display.getMetrics(dm);
            }
        } catch (Exception ignored) {
        }
        if (dm == null) dm = context.getResources().getDisplayMetrics();
        return dm;
    }
}
