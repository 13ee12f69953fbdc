/*
 * Draws a page-curl flip, in which the page peels from a corner toward the finger and shows the
 * other page under the curl along with the curl's mirrored back. The touch callbacks fix the
 * corner and a touch point, and onTouchUp turns the release into a scroll delta. computeFlipScroll
 * copies the scroller position into touchPoint until the curl has passed a side edge. drawFlip
 * calls calcCurve, which derives the fold line and two quadratic edges from corner and touchPoint,
 * and then reuses those shared fields across four draw passes.
 */
package com.alnedex.hmreader.common.widget.bookview.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.widget.bookview.ScrollDelta;
import com.alnedex.hmreader.common.widget.bookview.util.CanvasUtils;

/**
 * 实现仿真卷页翻页动画
 */
public class CurlPageRenderer extends BasePageRenderer {

    /**
     * Scales each RGB channel by 0.55, adds 80, and scales alpha by 0.2. It is set on the shared
     * paint only while the mirrored back of the curl is drawn.
     */
    private ColorMatrixColorFilter darkenFilter;
    private Drawable leftFoldShadow;
    private Drawable rightFoldShadow;
    /**
     * The page corner being peeled. Both touch paths pass width as the x, so its x is always width
     * and its y is 0 or height.
     */
    private PointF corner = new PointF();
    /**
     * Finger position at touch-down. Its band decides whether the curl keeps following the
     * finger's y: a start in the top or bottom quarter on the right half does.
     */
    private PointF downPoint = new PointF();
    /**
     * Where the peeled corner currently sits. It is set from the finger while dragging and from
     * the scroller while animating.
     */
    private PointF touchPoint = new PointF();
    /**
     * Start, control point, t = 0.5 point and end of the quadratic curve along the corner's
     * horizontal edge; the vertical* fields play the same roles for the vertical edge.
     */
    private PointF horizontalStart = new PointF();
    private PointF horizontalControl = new PointF();
    private PointF horizontalMid = new PointF();
    private PointF horizontalCross = new PointF();
    private PointF verticalStart = new PointF();
    private PointF verticalControl = new PointF();
    private PointF verticalMid = new PointF();
    private PointF verticalCross = new PointF();
    private Drawable rightEdgeShadow;
    private Drawable leftEdgeShadow;
    private Drawable bottomEdgeShadow;
    private Drawable topEdgeShadow;
    /**
     * Row-major 3x3 matrix for reflectMatrix. Only entries 0, 1, 3 and 4 are rewritten each frame,
     * so the translation and perspective entries stay 0 and the last entry stays 1.
     */
    private float[] reflectValues = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
            1f };
    private Matrix reflectMatrix;
    /**
     * Outline of the curled corner. drawFrontSide builds it, and later passes in the same frame
     * clip with it, so drawFrontSide must run first.
     */
    private Path frontPath = new Path();
    /**
     * Scratch path that the back, shadow and reflection passes each rebuild.
     */
    private Path backPath = new Path();
    /**
     * True only when the peeled corner is (width, 0) or (0, height). It picks which shadow
     * drawables are used and which side of the fold they sit on.
     */
    private boolean diagonal;
    /**
     * Serves as the length of each shadow strip, so a strip rotated to any angle still spans the
     * page.
     */
    private float diagonalLength;
    /**
     * Once this is set, moves only update touchPoint.x, which keeps the curl pinned to one edge.
     */
    private boolean directionLocked = false;
    private boolean cornerComputed;
    private float touchDistance;
    private int width;
    private int height;
    /**
     * Fold-line rotation in degrees, set by calcCurve and used to align the fold shadows.
     */
    private float foldAngle;

    /**
     * @param parentView the view hosting the page flipper
     */
    public CurlPageRenderer(View parentView, int pageWidth, int pageHeight) {
        this.width = pageWidth;
        this.height = pageHeight;

        diagonalLength = (float) Math.hypot(pageWidth, pageHeight);

        leftFoldShadow = parentView.getResources().getDrawable(R.drawable.shadow_fold_left);
        rightFoldShadow = parentView.getResources().getDrawable(R.drawable.shadow_fold_right);
        rightEdgeShadow = parentView.getResources().getDrawable(R.drawable.shadow_edge_right);
        leftEdgeShadow = parentView.getResources().getDrawable(R.drawable.shadow_edge_left);
        bottomEdgeShadow = parentView.getResources().getDrawable(R.drawable.shadow_edge_bottom);
        topEdgeShadow = parentView.getResources().getDrawable(R.drawable.shadow_edge_top);

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[] { 0.55f, 0, 0, 0, 80.0f, 0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f, 0, 0, 0, 0.2f, 0 });
        darkenFilter = new ColorMatrixColorFilter(colorMatrix);
        reflectMatrix = new Matrix();
    }

    /**
     * Picks the page corner nearest (x, y); ties go to the top or left corner. For example, width
     * 1000, height 1600 and y 1200 give corner (1000, 1600), which is not diagonal.
     */
    private void computeCorner(float x, float y, int width, int height) {
        if (x <= width / 2) {
            corner.x = 0;
        } else {
            corner.x = width;
        }

        if (y <= height / 2) {
            corner.y = 0;
        } else {
            corner.y = height;
        }

        if ((corner.x == 0 && corner.y == height)
                || (corner.x == width && corner.y == 0)) {
            diagonal = true;
        } else {
            diagonal = false;
        }
    }

    @Override
    public int getFlipMode() {
        return 0;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        // Each gesture starts with no corner and an unlocked direction.
        this.cornerComputed = false;
        this.directionLocked = false;
        downPoint.x = event.getX();
        downPoint.y = event.getY();
        touchPoint = new PointF(0, 0);
    }

    @Override
    public void onTouchMove(MotionEvent event, int scrollState, int proposedDirection) {
        // A scroll state of 0 leaves the curl untouched.
        if (scrollState == 0)
            return;
        if (!cornerComputed) {
            // The corner is fixed on the first real move and kept for the rest of the gesture.
            computeCorner(width, event.getY(), width, height);
            cornerComputed = true;
        }
        touchPoint.x = event.getX();
        // y is clamped into 1..height-1 so the touch never shares the corner's y, which would make
        // the verticalControl formula divide by zero.
        if (!directionLocked) {
            touchPoint.y = event.getY();
            if (touchPoint.y <= 0)
                touchPoint.y = 1;
            else if (touchPoint.y >= height) {
                touchPoint.y = height - 1;
            }

            // A drag started in the top or bottom quarter on the right half keeps the finger's y.
            // Returning here leaves the direction unlocked, so each later move repeats this step.
            if ((downPoint.y <= height / 4 || downPoint.y >= height * 3 / 4) &&
                        downPoint.x > width / 2) {
                return;
            }

            // Any other drag snaps y to just inside the top or bottom edge and locks it, so the
            // page slides horizontally.
            if (event.getY() < height / 2) {
                touchPoint.y = 1;
            } else {
                touchPoint.y = height - 1;
            }
            directionLocked = true;
        }
    }

    @Override
    public ScrollDelta onTouchUp(MotionEvent event, int pageFlyScrollDirection,
                                 int proposedDirection) {
        // No proposed direction means no animation.
        if (proposedDirection == 0) {
            return ScrollDelta.NONE;
        }
        // A release with no prior move still needs a corner and a touch point, set by the same
        // rules as onTouchMove. The empty branch keeps the finger's clamped y.
        if (!cornerComputed) {
            computeCorner(width, event.getY(), width, height);
            cornerComputed = true;

            touchPoint.x = event.getX();
            touchPoint.y = event.getY();
            if (touchPoint.y <= 0) {
                touchPoint.y = 1;
            } else if (touchPoint.y >= height) {
                touchPoint.y = height - 1;
            }

            if ((downPoint.y <= height / 4 || downPoint.y >= height * 3 / 4) &&
                    downPoint.x > width / 2) {
                ;
            } else {
                if (event.getY() < height / 2) {
                    touchPoint.y = 1;
                } else {
                    touchPoint.y = height - 1;
                }
            }
        }
        int dx;
        // Direction 1 sends the touch point to x = -width, any other direction to x = 2 * width.
        // With width 1000 and touch x 600, dx is -1600 or 1400.
        if (proposedDirection == 1) {
           dx = -(int) (width + touchPoint.x);
        } else {
            dx = (int) (width - touchPoint.x + width);
        }
        int dy;
        // dy moves y to height - 1 or 1 on the corner's edge, matching the clamping above.
        if (corner.y > 0) {
            dy = (int) (height - touchPoint.y - 1);
        } else {
            dy = (int) (1 - touchPoint.y); // top
        }
        ScrollDelta result = new ScrollDelta((int) touchPoint.x,
                (int) touchPoint.y, dx, dy);
        return result;
    }

    @Override
    public boolean isAnimating() {
        return true;
    }

    /**
     * Returns the x where the line through horizontalMid and verticalMid meets y = 0 when
     * horizontalMid is in the lower half, and otherwise the x where it meets y = width.
     */
    private float computeCrossX() {
        if (horizontalMid.y > height / 2) {
            return (verticalMid.x * horizontalMid.y - verticalMid.y * horizontalMid.x)
                    / (horizontalMid.y - verticalMid.y);
        }
        return ((horizontalMid.x - verticalMid.x) * width + verticalMid.x
                * horizontalMid.y - verticalMid.y * horizontalMid.x)
                / (horizontalMid.y - verticalMid.y);
    }

    @Override
    public boolean computeFlipScroll(Scroller scroller) {
        boolean done = true;
        // The flip is done only when the scroller x and horizontalMid are both past the same side
        // edge and computeCrossX is past it too; every other case keeps animating.
        if (scroller.getCurrX() > width && horizontalMid.x > width) {
            if (!(computeCrossX() > width)) {
                done = false;
            }
        } else if (scroller.getCurrX() < 0 && horizontalMid.x < 0) {
            if (!(computeCrossX() < 0)) {
                done = false;
            }
        } else {
            done = false;
        }
        if (done) {
            return done;
        }
        // While not done, the scroller position becomes the touch point for the next drawFlip.
        touchPoint.x = scroller.getCurrX();
        touchPoint.y = scroller.getCurrY();
        Log.d("BookView", "x = " + touchPoint.x + ", y = " + touchPoint.y);
        return done;
    }

    @Override
    public void drawFlip(Canvas canvas, Bitmap currentPageBitmap,
                         Bitmap nextPageBitmap, int direction, int zoom) {
        // Direction 0 draws the current page alone, scaled to the canvas width and the page
        // height.
        if (direction == 0) {
            canvas.drawBitmap(currentPageBitmap, null, new Rect(0, 0,
                    canvas.getWidth(), height), null);
            return;
        }

        calcCurve(canvas.getWidth(), height);

        // Order matters: each pass paints over the previous one, and the later passes clip with
        // frontPath. Direction 1 curls the current page over the next; any other direction swaps
        // the two bitmaps.
        if (direction == 1) {
            drawFrontSide(canvas, currentPageBitmap);
            drawBackSide(canvas, nextPageBitmap);
            drawFoldShadow(canvas);
            drawReflection(canvas, currentPageBitmap);
        } else {
            drawFrontSide(canvas, nextPageBitmap);
            drawBackSide(canvas, currentPageBitmap);
            drawFoldShadow(canvas);
            drawReflection(canvas, nextPageBitmap);
        }
    }

    /**
     * The fold line is the perpendicular bisector of touchPoint and corner, and horizontalControl
     * and verticalControl are where it meets the corner's two edges. For example, corner (1000,
     * 1600) and touch (600, 1200) give horizontalControl (600, 1600), verticalControl (1000,
     * 1200), horizontalStart (400, 1600) and verticalStart (1000, 1000).
     */
    private void calcCurve(int width, int height) {
        float yMid = (touchPoint.x + corner.x) / 2.0f;
        float xMid = (touchPoint.y + corner.y) / 2.0f;
        horizontalControl.x = yMid - (corner.y - xMid) * (corner.y - xMid)
                / (corner.x - yMid);
        horizontalControl.y = corner.y;
        verticalControl.x = corner.x;
        verticalControl.y = xMid - (corner.x - yMid) * (corner.x - yMid)
                / (corner.y - xMid);

        // Each curve starts half the corner-to-control distance further along its edge, away from
        // the corner.
        horizontalStart.x = horizontalControl.x - (corner.x - horizontalControl.x) / 2.0f;
        horizontalStart.y = corner.y;

        // If the curve start would fall off the page while the touch is inside it, the touch is
        // pulled toward the corner by width / horizontalStart.x, keeping its dx:dy ratio, and the
        // control points are recomputed. A negative start is first replaced by width minus it.
        if (touchPoint.x > 0 && touchPoint.x < width
                && (horizontalStart.x < 0 || horizontalStart.x > width)) {
            if (horizontalStart.x < 0) {
                horizontalStart.x = width - horizontalStart.x;
            }

            float s = Math.abs(corner.x - touchPoint.x);
            float dw = width * s / horizontalStart.x;
            touchPoint.x = Math.abs(corner.x - dw);

            float dh = Math.abs(corner.x - touchPoint.x)
                    * Math.abs(corner.y - touchPoint.y) / s;
            touchPoint.y = Math.abs(corner.y - dh);

            yMid = (touchPoint.x + corner.x) / 2.0f;
            xMid = (touchPoint.y + corner.y) / 2.0f;
            horizontalControl.x = yMid - (corner.y - xMid)
                    * (corner.y - xMid) / (corner.x - yMid);
            horizontalControl.y = corner.y;
            verticalControl.x = corner.x;
            verticalControl.y = xMid - (corner.x - yMid)
                    * (corner.x - yMid) / (corner.y - xMid);
            horizontalStart.x = horizontalControl.x - (corner.x - horizontalControl.x)
                    / 2.0f;
        }

        verticalStart.x = corner.x;
        verticalStart.y = verticalControl.y - (corner.y - verticalControl.y) / 2.0f;
        touchDistance = (float) Math.hypot(touchPoint.x - corner.x, touchPoint.y
                - corner.y);
        // Each curve end is where the line from the touch point through a control point meets the
        // line joining the two curve starts.
        horizontalCross = lineIntersection(touchPoint, horizontalControl,
                horizontalStart, verticalStart);
        verticalCross = lineIntersection(touchPoint, verticalControl,
                horizontalStart, verticalStart);

        // These are the t = 0.5 points of each quadratic curve, (start + 2 * control + end) / 4.
        horizontalMid.x = (horizontalStart.x + horizontalControl.x * 2 + horizontalCross.x) / 4.0f;
        horizontalMid.y = (horizontalControl.y * 2 + horizontalStart.y + horizontalCross.y) / 4.0f;
        verticalMid.x = (verticalStart.x + verticalControl.x * 2 + verticalCross.x) / 4.0f;
        verticalMid.y = (verticalControl.y * 2 + verticalStart.y + verticalCross.y) / 4.0f;
        // In the calcCurve example this is atan2(-400, -400), or -135 degrees.
        foldAngle = (float) Math.toDegrees(Math.atan2(horizontalControl.x - corner.x, verticalControl.y - corner.y));
    }

    /**
     * Intersects the infinite lines AB and CD written as y = slope * x + offset. Neither line may
     * be vertical and they may not be parallel, because the formulas divide by the x difference
     * and by the slope difference.
     */
    private PointF lineIntersection(PointF a, PointF b, PointF c, PointF d) {
        PointF result = new PointF();
        float slopeAb = (b.y - a.y) / (b.x - a.x);
        float offsetAb = (a.x * b.y - b.x * a.y) / (a.x - b.x);

        float slopeCd = (d.y - c.y) / (d.x - c.x);
        float offsetCd = (c.x * d.y - d.x * c.y) / (c.x - d.x);

        result.x = (offsetCd - offsetAb) / (slopeAb - slopeCd);
        result.y = slopeAb * result.x + offsetAb;
        return result;
    }

    /**
     * Builds frontPath around the curled corner and draws the front bitmap everywhere outside it.
     */
    private void drawFrontSide(Canvas canvas, Bitmap frontBitmap) {
        frontPath.reset();
        frontPath.moveTo(horizontalStart.x, horizontalStart.y);
        frontPath.quadTo(horizontalControl.x, horizontalControl.y,
                horizontalCross.x, horizontalCross.y);
        frontPath.lineTo(touchPoint.x, touchPoint.y);
        frontPath.lineTo(verticalCross.x, verticalCross.y);
        frontPath.quadTo(verticalControl.x, verticalControl.y,
                verticalStart.x, verticalStart.y);
        frontPath.lineTo(corner.x, corner.y);
        frontPath.close();

        canvas.save();
        canvas.clipPath(frontPath, Region.Op.DIFFERENCE);
        CanvasUtils.drawBitmap(canvas, frontBitmap);
        canvas.restore();
    }

    /**
     * Draws the back bitmap where the curl and the corner-side polygon through both curve
     * midpoints overlap. It then adds a fold shadow a quarter of touchDistance wide beside
     * horizontalStart, rotated by foldAngle.
     */
    private void drawBackSide(Canvas canvas, Bitmap backBitmap) {
        backPath.reset();
        backPath.moveTo(horizontalStart.x, horizontalStart.y);
        backPath.lineTo(horizontalMid.x, horizontalMid.y);
        backPath.lineTo(verticalMid.x, verticalMid.y);
        backPath.lineTo(verticalStart.x, verticalStart.y);
        backPath.lineTo(corner.x, corner.y);
        backPath.close();

        int folderLeft;
        int folderRight;
        Drawable folderDrawable;

        if (!diagonal) {
            folderLeft = (int) (horizontalStart.x - touchDistance / 4);
            folderRight = (int) (horizontalStart.x);
            folderDrawable = leftFoldShadow;
        } else {
            folderLeft = (int) horizontalStart.x;
            folderRight = (int) (horizontalStart.x + touchDistance / 4);
            folderDrawable = rightFoldShadow;
        }

        canvas.save();
        // Intersecting both paths limits drawing to the revealed area under the curl.
        canvas.clipPath(frontPath);
        canvas.clipPath(backPath, Region.Op.INTERSECT);

        CanvasUtils.drawBitmap(canvas, backBitmap);

        canvas.rotate(foldAngle, horizontalStart.x, horizontalStart.y);
        folderDrawable.setBounds(folderLeft,
                (int) horizontalStart.y,
                folderRight,
                (int) (diagonalLength + horizontalStart.y));
        folderDrawable.draw(canvas);

        canvas.restore();
    }

    /**
     * Draws the shadows cast by the curled page's two outer edges, one through horizontalControl
     * and one through verticalControl, each clipped to the area outside the curl.
     */
    private void drawFoldShadow(Canvas canvas) {
        double angleShadow = 0;
        if (diagonal) {
            angleShadow = Math.PI / 4 - Math.atan2(
                    horizontalControl.y - touchPoint.y, touchPoint.x
                            - horizontalControl.x);
        } else {
            angleShadow = Math.PI / 4 - Math.atan2(touchPoint.y
                    - horizontalControl.y, touchPoint.x - horizontalControl.x);
        }

        // The shadow polygon's apex is offset from the touch point by getBackgroundOffsetX() *
        // 1.414 along angleShadow; diagonal decides the sign of its y offset.
        double rotateX = (float) theme.getBackgroundOffsetX() * 1.414
                * Math.cos(angleShadow);
        double rotateY = (float) theme.getBackgroundOffsetX() * 1.414
                * Math.sin(angleShadow);

        float originX = (float) (touchPoint.x + rotateX);
        float originY = 0;
        if (diagonal) {
            originY = (float) (touchPoint.y + rotateY);
        } else {
            originY = (float) (touchPoint.y - rotateY);
        }

        backPath.reset();
        backPath.moveTo(originX, originY);
        backPath.lineTo(touchPoint.x, touchPoint.y);
        backPath.lineTo(horizontalControl.x, horizontalControl.y);
        backPath.lineTo(horizontalStart.x, horizontalStart.y);
        backPath.close();

        int backgroundLeft;
        int backgroundRight;

        Drawable backgroundDrawable;

        if (diagonal) {
            backgroundLeft = (int) (horizontalControl.x);
            backgroundRight = (int) (horizontalControl.x) + theme.getBackgroundOffsetX();
            backgroundDrawable = rightEdgeShadow;
        } else {
            backgroundLeft = (int) (horizontalControl.x - theme.getBackgroundOffsetX());
            backgroundRight = (int) horizontalControl.x + 1;
            backgroundDrawable = leftEdgeShadow;
        }

        canvas.save();
        canvas.clipPath(frontPath, Region.Op.DIFFERENCE);
        canvas.clipPath(backPath, Region.Op.INTERSECT);

        float rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.x - horizontalControl.x, horizontalControl.y - touchPoint.y));
        canvas.rotate(rotateDegrees, horizontalControl.x, horizontalControl.y);

        backgroundDrawable.setBounds(backgroundLeft,
                (int) (horizontalControl.y - diagonalLength),
                backgroundRight,
                (int) (horizontalControl.y));
        backgroundDrawable.draw(canvas);
        canvas.restore();

        backPath.reset();
        backPath.moveTo(originX, originY);
        backPath.lineTo(touchPoint.x, touchPoint.y);
        backPath.lineTo(verticalControl.x, verticalControl.y);
        backPath.lineTo(verticalStart.x, verticalStart.y);
        backPath.close();

        int top;
        int bottom;

        if (diagonal) {
            top = (int) (verticalControl.y);
            bottom = (int) (verticalControl.y + theme.getBackgroundOffsetX());
            backgroundDrawable = bottomEdgeShadow;
        } else {
            top = (int) (verticalControl.y - theme.getBackgroundOffsetX());
            bottom = (int) (verticalControl.y + 1);
            backgroundDrawable = topEdgeShadow;
        }

        canvas.save();
        canvas.clipPath(frontPath, Region.Op.DIFFERENCE);
        canvas.clipPath(backPath, Region.Op.INTERSECT);

        rotateDegrees = (float) Math.toDegrees(Math.atan2(verticalControl.y - touchPoint.y, verticalControl.x - touchPoint.x));
        canvas.rotate(rotateDegrees, verticalControl.x, verticalControl.y);

        // When verticalControl is farther from the origin than the page diagonal, the strip is
        // shifted left by that distance. A negative y has height subtracted from it before the
        // distance is measured.
        int distanceToVerticalControl0 = (int) Math.hypot(verticalControl.x, verticalControl.y
                < 0 ? verticalControl.y - height : verticalControl.y);
        if (distanceToVerticalControl0 > diagonalLength) {
            backgroundDrawable.setBounds(
                    (int) (verticalControl.x - theme.getBackgroundOffsetX()) - distanceToVerticalControl0,
                    top, (int) (verticalControl.x + diagonalLength) - distanceToVerticalControl0,
                    bottom);
        } else {
            backgroundDrawable.setBounds((int) (verticalControl.x - diagonalLength),
                    top, (int) (verticalControl.x), bottom);
        }

        backgroundDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws the back of the curled page: the mirrored bitmap, drawn inside the curl beyond the two
     * curve midpoints, followed by a fold shadow.
     */
    private void drawReflection(Canvas canvas, Bitmap backBitmap) {
        // dis is a quarter of the smaller corner-to-control distance; in the calcCurve example
        // both distances are 400, which gives 100.
        float dis = Math
                .min(Math.abs((horizontalStart.x + horizontalControl.x) / 2
                                - horizontalControl.x),
                        Math.abs((verticalStart.y + verticalControl.y) / 2
                                - verticalControl.y));

        backPath.reset();
        backPath.moveTo(verticalMid.x, verticalMid.y);
        backPath.lineTo(horizontalMid.x, horizontalMid.y);
        backPath.lineTo(horizontalCross.x, horizontalCross.y);
        backPath.lineTo(touchPoint.x, touchPoint.y);
        backPath.lineTo(verticalCross.x, verticalCross.y);
        backPath.close();

        int left;
        int right;
        Drawable drawable;

        if (!diagonal) {
            left = (int) (horizontalStart.x - dis - 1) - 10;
            right = (int) (horizontalStart.x + 1);
            drawable = rightFoldShadow;
        } else {
            left = (int) horizontalStart.x;
            right = (int) (dis + horizontalStart.x) - 10;
            drawable = leftFoldShadow;
        }

        canvas.save();
        canvas.clipPath(frontPath);
        canvas.clipPath(backPath, Region.Op.INTERSECT);

        // The filter is set on the shared paint only for this draw and cleared afterwards. With no
        // paint set, the bitmap is drawn unfiltered.
        if (null != paint)
            paint.setColorFilter(darkenFilter);

        // (u1, u2) is the unit vector from horizontalControl to verticalControl, because
        // horizontalControl.y and verticalControl.x equal the corner's. The matrix values reflect
        // across a line with that direction.
        float angle = (float) Math.hypot((corner.x - horizontalControl.x), (verticalControl.y - corner.y));
        float u1 = (float) (corner.x - horizontalControl.x) / angle;
        float u2 = (float) (verticalControl.y - corner.y) / angle;

        reflectValues[0] = 1 - 2 * u2 * u2;
        reflectValues[1] = 2 * u1 * u2;
        reflectValues[3] = reflectValues[1];
        reflectValues[4] = 1 - 2 * u1 * u1;
        reflectMatrix.reset();
        reflectMatrix.setValues(reflectValues);

        // Translating around horizontalControl moves the mirror line onto the fold line.
        reflectMatrix.preTranslate(-horizontalControl.x, -horizontalControl.y);
        reflectMatrix.postTranslate(horizontalControl.x, horizontalControl.y);

        canvas.drawBitmap(backBitmap, reflectMatrix, paint);
        canvas.drawColor(theme.getBackgroundHeight());

        if (null != paint)
            paint.setColorFilter(null);

        // The fold shadow is rotated about horizontalStart, the same way as the one in
        // drawBackSide.
        canvas.rotate(foldAngle, horizontalStart.x, horizontalStart.y);
        drawable.setBounds(left,
                (int) horizontalStart.y,
                right,
                (int) (horizontalStart.y + diagonalLength));
        drawable.draw(canvas);

        canvas.restore();
    }

    /**
     * Replaces the constructor's page size and keeps diagonalLength in step with it.
     */
    @Override
    public void setViewSize(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.setViewSize(newWidth, newHeight, oldWidth, oldHeight);
        this.width = newWidth;
        this.height = newHeight;
        diagonalLength = (float) Math.hypot(newWidth, newHeight);
    }
}
