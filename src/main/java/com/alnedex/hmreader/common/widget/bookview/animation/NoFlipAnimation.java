/*
 * Page renderer with no flip effect. Touch callbacks do nothing and a release always returns
 * ScrollDelta.NONE. It never animates or scrolls, and drawing just stretches the current page
 * bitmap over the whole canvas.
 */
package com.alnedex.hmreader.common.widget.bookview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.alnedex.hmreader.common.widget.bookview.ScrollDelta;

/**
 * 无任何翻页效果
 */
public class NoFlipAnimation extends BasePageRenderer{

    @Override
    public int getFlipMode() {
        return 1;
    }

    @Override
    public void onTouchDown(MotionEvent event) {

    }

    @Override
    public void onTouchMove(MotionEvent event, int x, int y) {

    }

    @Override
    public ScrollDelta onTouchUp(MotionEvent event, int x, int y) {
        return ScrollDelta.NONE;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean computeFlipScroll(Scroller scroller) {
        return false;
    }

    @Override
    public void drawFlip(Canvas canvas, Bitmap currentBm, Bitmap moreBm, int currentPageIndex, int moreChapterIndex) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect dst = new Rect(0, 0, width, height);
        // The source rect is null, so the whole bitmap is scaled into the full canvas. moreBm and
        // both indices are ignored, so no neighbouring page is ever drawn.
        canvas.drawBitmap(currentBm, null, dst, null);
    }
}
