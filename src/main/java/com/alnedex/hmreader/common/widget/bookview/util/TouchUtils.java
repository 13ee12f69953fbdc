package com.alnedex.hmreader.common.widget.bookview.util;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 触摸事件的小工具
 */
public final class TouchUtils {

    private TouchUtils() {
    }

    /**
     * 事件的坐标是否落在区域内
     */
    public static boolean contains(RectF region, MotionEvent event) {
        return region != null && event != null && region.contains(event.getX(), event.getY());
    }

    /**
     * 事件的横坐标(取整)
     */
    public static int getX(MotionEvent event) {
        return (int) event.getX();
    }
}
