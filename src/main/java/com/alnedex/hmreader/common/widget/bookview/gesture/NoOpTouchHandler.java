/*
 * Holds one shared filter whose intercept always returns false, so it never consumes a gesture.
 */
package com.alnedex.hmreader.common.widget.bookview.gesture;

import android.view.MotionEvent;

import com.alnedex.hmreader.common.widget.bookview.GestureFilter;

/**
 * Singleton no-operation touch handler.
 */
public class NoOpTouchHandler implements GestureFilter {

    private static NoOpTouchHandler instance;

    /**
     * Creates the instance lazily, checking for null again inside a lock on the class before
     * creating it.
     */
    public static NoOpTouchHandler getInstance() {
        if (instance == null) {
            synchronized (NoOpTouchHandler.class) {
                if (instance == null)
                        instance = new NoOpTouchHandler();
            }
        }
        return instance;
    }

    private NoOpTouchHandler() {}

    @Override
    public boolean intercept(MotionEvent e1, MotionEvent e2) {
        return false;
    }
}
