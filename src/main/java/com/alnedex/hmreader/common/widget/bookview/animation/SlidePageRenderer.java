/*
 * Draws a horizontal slide flip: the turning page moves with position while the other page stays
 * full-size underneath, with a shadow strip at the moving edge. The touch callbacks set position,
 * clamped against startPosition. onTouchUp records the proposed and fling directions and returns a
 * scroll delta. computeFlipScroll copies the scroller x into position and reports when the stop
 * edge is reached, and drawFlip places the pages from position and startPosition.
 */
package com.alnedex.hmreader.common.widget.bookview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.bookview.ScrollDelta;
import com.alnedex.hmreader.common.widget.bookview.util.TouchUtils;

/**
 * Realize left/right slide page turn animation
 */
public class SlidePageRenderer extends BasePageRenderer {

    /**
     * Direction value meaning no flip; both mode fields start with it.
     */
    private static final int STAY = 0;

    private int mode = STAY;
    /**
     * onTouchUp sets these two fields; mode holds the proposed direction and lastMode the fling
     * direction, and together they pick where computeFlipScroll stops.
     */
    private int lastMode = STAY;
    private Drawable foldShadow;
    private Path foldPath;
    /**
     * Current x of the moving edge; startPosition is the x at touch-down.
     */
    private int position;
    private int startPosition;
    private Rect clipBounds = new Rect();
    private int pageWidth;
    private int pageHeight;

    public SlidePageRenderer(int pageWidth, int pageHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        foldShadow = HMApp.getInstance().getResources().getDrawable(R.drawable.shadow_fold_right);
        foldPath = new Path();
    }

    @Override
    public int getFlipMode() {
        return 2;
    }

    /**
     * Direction 2 never lets position fall below startPosition, and direction 1 never lets it rise
     * above it.
     */
    private void clampPosition(int direct) {
        if (direct == 2 && position < startPosition)
            position = startPosition;
        if (direct == 1 && position > startPosition)
            position = startPosition;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        position = TouchUtils.getX(event);
        startPosition = position;
    }

    @Override
    public void onTouchMove(MotionEvent event, int scrollState, int proposedDirection) {
        position = TouchUtils.getX(event);
        clampPosition(scrollState);
    }

    @Override
    public ScrollDelta onTouchUp(MotionEvent event, int pageFlyScrollDirection,
                                 int proposedDirection) {
        position = TouchUtils.getX(event);
        clampPosition(pageFlyScrollDirection);

        mode = proposedDirection;
        lastMode = pageFlyScrollDirection;

        ScrollDelta result;
        // The 5/3 factor aims the scroll past the stop point. For example, pageWidth 1080 and
        // position 400 give dx 1133, aiming at 1533, but computeFlipScroll stops the flip at 1080.
        if (proposedDirection == 2) {
            int startX = TouchUtils.getX(event);
            int dx = (pageWidth - position) * 5 / 3;
            result = new ScrollDelta(startX, 0, dx, 0);
        } else if (proposedDirection == 1) {
            // For example, start 800, position 500, pageWidth 1080 and offset 40 give dx -800,
            // which is within the -pageWidth cap and scrolls as -1333.
            int dx = -(position - startPosition + pageWidth + theme.getBackgroundOffsetY()/2);
            if (dx < -pageWidth) dx = -pageWidth;
            result = new ScrollDelta(TouchUtils.getX(event), 0, dx * 5 / 3, 0);
        } else {
            result = ScrollDelta.NONE;
        }

        return result;
    }

    @Override
    public boolean isAnimating() {
        return true;
    }

    @Override
    public boolean computeFlipScroll(Scroller scroller) {
        boolean done = true;
        int currX = scroller.getCurrX();

        position = currX;

        // Mode 2 after a direction-2 fling stops at pageWidth, and after any other fling returns
        // to startPosition. Mode 1 stops at 0. position is pinned to the stop value so the last
        // frame lands exactly there.
        if (mode == 2) {
            if (lastMode == 2) {
                if (currX >= pageWidth) {
                    position = pageWidth;
                    return done;
                }
            } else {
                if (currX >= startPosition) {
                    position = startPosition;
                    return done;
                }
            }
        }
        if (mode == 1 && currX <= 0) {
            position = 0;
            return done;
        }

        done = false;

        return done;
    }

    @Override
    public void drawFlip(Canvas canvas, Bitmap currentPageBitmap,
                         Bitmap nextPageBitmap, int direction, int zoom) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Logging.d("renderer_debug", "renderer: canvas.height = "+height);

        Rect canvasRect = new Rect(0, 0, width, height);

        // Direction 2 slides the next page in from the left with its right edge at position, over
        // the full current page.
        if (direction == 2) {
            canvas.drawBitmap(currentPageBitmap, null, canvasRect, null);

            foldPath.reset();
            foldPath.moveTo(0, 0);
            foldPath.lineTo(position, 0);
            foldPath.lineTo(position, height);
            foldPath.lineTo(0, height);
            foldPath.close();

            canvas.save();
            canvas.clipPath(foldPath);

            clipBounds.set(position - width, 0, position, height);
            canvas.drawBitmap(nextPageBitmap, null, clipBounds, null);

            canvas.restore();

            // The shadow strip is getBackgroundOffsetY() wide and sits just right of the moving
            // edge.
            int foldEnd = position + theme.getBackgroundOffsetY();

            foldShadow.setBounds(position, 0, foldEnd, height);
            foldShadow.draw(canvas);
        } else if (direction == 1) {
            canvas.drawBitmap(nextPageBitmap, null, canvasRect, null);

            foldPath.reset();
            foldPath.moveTo(0, 0);
            foldPath.lineTo(width - (startPosition - position), 0);
            foldPath.lineTo(width - (startPosition - position), height);
            foldPath.lineTo(0, height);
            foldPath.close();

            canvas.save();
            canvas.clipPath(foldPath);

            clipBounds.set(position - startPosition, 0,
                    position - startPosition + width, height);
            canvas.drawBitmap(currentPageBitmap, null, clipBounds, null);

            canvas.restore();

            int foldStart = width - (startPosition - position);
            int foldEnd = foldStart + theme.getBackgroundOffsetY();

            foldShadow.setBounds(foldStart, 0, foldEnd, height);
            foldShadow.draw(canvas);
        } else {
            canvas.drawBitmap(currentPageBitmap, null, canvasRect, null);
        }
    }
}
