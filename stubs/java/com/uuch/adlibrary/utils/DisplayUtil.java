/*
 * Stand-in for the uuch AdLibrary's DisplayUtil (the library is not served by Maven Central): the
 * dp-to-pixel conversion that the reader's page renderer uses to size its last-page ad area.
 */
package com.uuch.adlibrary.utils;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
