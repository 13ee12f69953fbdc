package com.alnedex.hmreader.common.widget.bookview.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * 阅读页绘制的小工具
 */
public final class CanvasUtils {

    private CanvasUtils() {
    }

    /**
     * 用背景图铺满画布; 没有背景图时填白色
     */
    public static void drawBackground(Canvas canvas, Bitmap background) {
        if (canvas == null) {
            return;
        }
        if (background == null || background.isRecycled()) {
            canvas.drawColor(Color.WHITE);
        } else {
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        }
    }

    /**
     * 把整页位图画在画布左上角
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap) {
        if (canvas == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
