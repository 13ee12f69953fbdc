/*
 * Lets the painted page consume a down and up pair before BookView handles it as a tap.
 */
package com.alnedex.hmreader.common.widget.bookview;

import android.view.MotionEvent;

public interface GestureFilter {
    boolean intercept(MotionEvent firstEvent, MotionEvent secondEvent);
}
