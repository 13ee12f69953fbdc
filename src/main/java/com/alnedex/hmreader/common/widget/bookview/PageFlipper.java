/*
 * Renders a flip effect. It receives down, move and up events with the current directions, returns
 * the Scroller distance from onTouchUp, advances the animation in computeFlipScroll, and composes
 * both bitmaps in drawFlip. BookView routes touches to it only while getTouchState returns 1.
 */
package com.alnedex.hmreader.common.widget.bookview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Scroller;

public interface PageFlipper {
    void onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event, int moveDirection, int flipDirection);

    ScrollDelta onTouchUp(MotionEvent event, int moveDirection, int flipDirection);

    void setViewSize(int w, int h, int oldw, int oldh);

    boolean computeFlipScroll(Scroller scroller);

    void drawFlip(Canvas canvas, Bitmap frontBitmap, Bitmap backBitmap, int moveDirection, int flipDirection);

    int getTouchState();

    boolean isAnimating();

    void setPaint(Paint paint);

    void setTheme(BookViewTheme theme);

    int getFlipMode();
}
