/*
 * Closes a Closeable quietly: a null is ignored and any close exception is swallowed.
 */
package com.iflytek.drip.ad;

import java.io.Closeable;

public class Utils {
    public static void closeObj(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (Exception ignored) {

            }
        }
    }
}
