/*
 * Estimates a bitmap's byte size as bytes per row times height.
 */
package com.iflytek.lab.util;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * 获取{@link Bitmap}的字节数.
     * <p>
     * 
     * @param bitmap
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
