/*
 * Converts dp to pixels, and picks one of three sizes by screen width for texts that must fill a
 * fixed picture (small screens below 720 px, large ones from 1080 px).
 */
package com.alnedex.hmreader.common.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScaledSize(Context context, int small, int normal, int large) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (width < 720) {
            return small;
        }
        return width < 1080 ? normal : large;
    }
}
