/*
 * Renders book pages in a custom view and turns touch gestures into page flips in four modes: a
 * page curl built from Bezier curves, a sliding cover, a horizontal push and a vertical split.
 * Chapters come from a ChapterProvider and are cached in a SparseArray keyed by chapter index,
 * with chapterIndex and pageIndex selecting the page on screen. PageRenderer draws pages into two
 * screen-sized bitmaps, and onDraw combines them according to touchPoint, which the touch handlers
 * set and the Scroller animates through computeScroll. A committed flip moves the indices in
 * updateChapterAndPageIndex, then loadNeighbourChapters asks the provider for adjacent chapters,
 * which return through onChapterLoaded and addChapter.
 */
package com.alnedex.hmreader.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.HighlightSentence;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.bookview.renderer.PageRenderer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Title: BookView<br>
 * Description: 支持多种翻页模式的阅读框架<br>
 */

public class BookView extends View implements TextBookListener {

    /**
     * Values of flipMode, which onDraw dispatches on: 0 draws the curl (drawFoldShadow), 1 the
     * sliding pair (drawSlide), 2 the push with an edge shadow (drawSlidePage), 3 the vertical
     * split (drawScrollPage).
     */
    private static final int FLIP_MODE_EMULATION = 0;
    private static final int FLIP_MODE_SLIDE = 1;
    private static final int FLIP_MODE_HORIZONTAL = 2;
    private static final int FLIP_MODE_VERTICAL = 3;

    /**
     * Values of flipDirection; FLIP_CANCEL makes drawSlide and drawSlidePage paint only
     * currentPageBitmap.
     */
    private static final int FLIP_FORWARD = 0;
    private static final int FLIP_PREVIOUS = 1;
    private static final int FLIP_CANCEL = 2;

    /**
     * Values of touchMode: FLIP_DISABLE means the gesture is not classified yet, LEFT and RIGHT
     * come from drags, the _2 variants from taps on the outer thirds, and CENTER_TAPPED from the
     * middle third; LEFT variants go forward, RIGHT variants go back.
     */
    private static final int FLIP_DISABLE = -1;
    private static final int TOUCH_ANIMATION_LEFT = 0;
    private static final int TOUCH_ANIMATION_RIGHT = 1;
    private static final int TOUCH_ANIMATION_RIGHT_2 = 2;
    private static final int TOUCH_CENTER_TAPPED = 3;
    private static final int TOUCH_ANIMATION_LEFT_2 = 4;

    /**
     * Duration in milliseconds of every curl-mode scroller animation.
     */
    private static final int DEFAULT_FLIP_ANIMATION_SPEED = 1000;

    private OnPageFlipListener pageFlipListener;
    private OnPayButtonClickListener payButtonListener;
    Book book;
    /**
     * Cleared together with the chapter cache in setBook.
     */
    private Set<String> loadedChapterKeys = new HashSet<>();
    /**
     * Cached chapters keyed by their parsed chapter index; addChapter may drop the entry at one
     * end once more than three are held.
     */
    SparseArray<TextChapter> chapters = new SparseArray<>();

    /**
     * Source of chapter info, highlight sentences and chapter loading; most page preparation
     * returns false or does nothing while it is null.
     */
    ChapterProvider chapterProvider;
    /**
     * Canvas
     */
    private Bitmap currentPageBitmap;
    /**
     * Like currentPageBitmap, a screen-sized RGB_565 bitmap made in initBitmaps; pendingPageCanvas
     * draws into this one the page being flipped to, while nextPageCanvas draws the shown page
     * into currentPageBitmap.
     */
    private Bitmap nextPageBitmap;

    /**
     * Theme background decoded at half resolution (inSampleSize 2), passed to every
     * PageRenderer.drawPage call and stretched over the view when no book or chapter is set.
     */
    Bitmap backgroundBitmap;

    /**
     * Despite the names, nextPageCanvas writes into currentPageBitmap and pendingPageCanvas writes
     * into nextPageBitmap.
     */
    Canvas nextPageCanvas;
    Canvas pendingPageCanvas;

    private int screenWidth;
    private int screenHeight;
    /**
     * This initializer runs while both sizes are still 0; initBitmaps recomputes it, and it is
     * then used as the length of the rotated shadow strips so they cover the screen at any angle.
     */
    float screenDiagonal = (float) Math.hypot(screenWidth, screenHeight);

    /**
     * Key into chapters for the shown chapter; pageIndex is the zero-based page within it.
     */
    int chapterIndex;
    int pageIndex;

    // Touch input is blocked while a chapter is loading
    private boolean isLoading;
    /**
     * Result of the last checkPageFlippable2 call; when false, the move and up handlers drop the
     * rest of the gesture.
     */
    private boolean canFlip;
    private int flipMode = FLIP_MODE_HORIZONTAL;

    /**
     * Minimum horizontal travel, in pixels, before a drag counts as a flip; the constructor scales
     * the 10 by display density, so density 3 gives 30 px.
     */
    private int minFlipDistance = 10;

    Paint paint;
    Scroller scroller;
    /**
     * Theme background colour, read in the constructor and in updateBackground and filled over the
     * curl's back side in drawCurlBackside.
     */
    int backgroundColor;
    ColorMatrixColorFilter colorMatrixFilter;

    /**
     * Distance from the touch point to the curl's start corner; in curl mode a quarter of it is
     * the width of the fold shadow in drawBackPage.
     */
    float mDistance;
    float midX, midY;
    /**
     * Simulation mode
     */
    float rotationDegrees;
    /**
     * Shadow drawables loaded by initShadowDrawables; shadowPageEdge uses the same resource as
     * shadowFoldRight.
     */
    Drawable shadowFoldLeft;
    Drawable shadowFoldRight;
    Drawable shadowEdgeRight;
    Drawable shadowEdgeLeft;
    Drawable shadowEdgeBottom;
    Drawable shadowEdgeTop;
    Drawable shadowPageEdge;
    /**
     * Direction of the flip in progress, set when a gesture is classified and reset to FLIP_CANCEL
     * by onChapterLoaded and flipToChapterIndex.
     */
    int flipDirection = FLIP_CANCEL;
    /**
     * Page corner picked by setCornerFromTouch, always 0 or the screen size on each axis; copied
     * into startX and startY when a curl starts.
     */
    private int cornerX;
    private int cornerY;
    /**
     * Picks the bitmaps in drawFoldShadow: true curls currentPageBitmap over nextPageBitmap. It is
     * set true when the first curl move goes left (deltaX ≤ 0) or when a tap lands on the right
     * half.
     */
    private boolean isFlipBackward = false;
    /**
     * Position of the moving page edge or curl tip; written by the move handlers and, during
     * animations, by computeScroll from the scroller.
     */
    private PointF touchPoint = new PointF();
    /**
     * The curl geometry filled by calcBezierPoints: cornerStart, controlPoint, crossPointA and
     * controlPointA describe the fold along the corner's horizontal edge, and cornerEnd,
     * controlPointB, crossPointB and controlPointC describe it along the vertical edge.
     */
    private PointF cornerStart = new PointF();
    private PointF controlPoint = new PointF();
    private PointF controlPointA = new PointF();
    private PointF crossPointA = new PointF();
    private PointF cornerEnd = new PointF();
    private PointF controlPointB = new PointF();
    private PointF controlPointC = new PointF();
    private PointF crossPointB = new PointF();
    /**
     * Down position copied when a flip starts; the slide modes offset pages by touchPoint minus
     * downPoint, and resetTouchState moves its x to screenWidth.
     */
    private PointF downPoint = new PointF();
    /**
     * True for the bottom-left or top-right corner; latched into isDiagonalFlip when a curl
     * starts, which picks the shadow drawables and angle signs.
     */
    private boolean isDiagonal;
    /**
     * Whether the curl gesture has passed touch slop; if it has not, startAnimation treats the
     * release as a tap and sets the corner and tip itself.
     */
    private boolean hasMoved;
    private boolean isDiagonalFlip;
    /**
     * Tool
     */
    Matrix shaderMatrix;
    /**
     * 3x3 matrix values for shaderMatrix; drawCurlBackside overwrites entries 0, 1, 3 and 4 each
     * frame with the mirroring, and entry 8 stays 1 so the matrix stays affine.
     */
    float[] colorMatrixValues = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    /**
     * Ad view passed to PageRenderer only when drawing the last page of a chapter.
     */
    View stickAdView;
    /**
     * Cleared on UP or CANCEL with a single pointer; while false, loading the current chapter
     * cancels the flip direction in onChapterLoaded.
     */
    boolean isTouchDown;
    /**
     * Make onNeedPreviousChapter and onNeedNextChapter fire at most once per gesture; both are
     * reset on UP and CANCEL.
     */
    private boolean hasNotifiedStart;
    private boolean hasNotifiedEnd;
    /**
     * Raw DOWN coordinates of the current gesture, used to pick tap zones and measure drag
     * distance.
     */
    private float downX;
    private float downY;
    /**
     * A tap within 300 ms of the previous one is ignored
     */
    private long lastTapTime;
    /**
     * Set when a curl drag is released without committing and cleared on each DOWN; computeScroll
     * reports onFlipFinished only while it is set and the scroller has stopped.
     */
    private boolean isScrolling;
    /**
     * True from a committed flip until its animation ends in computeScroll, a chapter is added, a
     * new drag takes over, or setLoading runs; while set, moves against the flip's direction are
     * dropped.
     */
    private boolean isSliding;
    /**
     * Cleared to ignore the rest of a gesture; the UP handlers and CANCEL set it back.
     */
    private boolean canProcessTouch = true;

    /**
     * emulate touchMode
     */
    private int touchMode = FLIP_DISABLE;
    /**
     * Corner the current curl is anchored to, latched from cornerX and cornerY; calcBezierPoints
     * measures everything from it.
     */
    private int startX;
    private int startY;
    /**
     * Once set, the curl tip's y stays pinned to the top or bottom edge for the rest of the drag.
     */
    private boolean isYFixed = false;

    /**
     * Position of the previous MOVE, used only to update slideDirection.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    /**
     * 0 before any movement, 1 if the last move of at least 1.5 px went left, 2 if it went right;
     * shouldFlip uses it in curl mode.
     */
    private int slideDirection = 0;
    final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * foldPath outlines the lifted flap in curl mode and serves as a clip in the other modes;
     * shadowPath is rebuilt by each drawing step.
     */
    private Path foldPath = new Path();
    private Path shadowPath = new Path();

    /**
     * Reused rectangle for stretching the background over the whole view in onDraw.
     */
    private Rect drawRect = new Rect();

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up drawing state in order: shadow drawables, paint and colour filter, scroller, theme
     * colour, layer type, typeface, then scales minFlipDistance and creates the page bitmaps;
     * isInEditMode skips the resource and config reads a layout editor cannot do.
     */
    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            initShadowDrawables();
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        float a = 0.55f, b = 80.0f;
        // Standard 4x5 colour matrix: each RGB channel is multiplied by a and offset by b, and
        // alpha is scaled by 0.2.
        cm.set(new float[]{a, 0, 0, 0, b, 0, a, 0, 0, b, 0, 0, a, 0, b, 0, 0, 0, 0.2f, 0});
        colorMatrixFilter = new ColorMatrixColorFilter(cm);
        shaderMatrix = new Matrix();
        scroller = new Scroller(getContext());
        if (ReadSettings.getTheme() != null) {
            backgroundColor = ReadSettings.getTheme()
                    .getBackgroundColor();
        }

        touchPoint.x = 0;
        touchPoint.y = 0;

        // Software layer on API 11 to 20, hardware layer from 21 on; below 11 the layer type is
        // left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        if (!isInEditMode()) {
            String fontPath = ReadSettings.getSystemFontPath();
            // needRefresh is false because no chapter is cached yet, so there is nothing to
            // redraw.
            setTypefacePath(fontPath, false);
        }

        // e.g. density 2.0 turns the 10 into 20 px.
        minFlipDistance = (int) (minFlipDistance * CommonUtils.getDensity(context));
        // Must run before any drawing, since every draw method and refreshPages use the bitmaps
        // and canvases it creates.
        initBitmaps();

    }

    public void setChapterProvider(ChapterProvider chapterProvider) {
        this.chapterProvider = chapterProvider;
    }

    /**
     * A cached chapter that is not a pay chapter is shown at once through flipToChapterIndex with
     * offset 1; otherwise the provider is asked to load it as the current chapter, and the result
     * comes back through onChapterLoaded. A chapterId of 0 or less that is not cached does
     * nothing.
     */
    public void openChapter(int chapterId, int chapterTotalIndex) {
        TextChapter chapter = findChapterById(chapterId);
        if ( chapter != null && !TextChapter.isPayChapter(book, chapter)) {
            // Setting 0 first makes flipToChapterIndex report page 0 as the previous page and,
            // when offline, still load neighbours, since it only does so from page 0.
            pageIndex = 0;
            // This local shadows the field; flipToChapterIndex sets the field.
            int chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
            flipToChapterIndex(chapterIndex, 1);
        } else if (chapterProvider != null && chapterId > 0) {
            chapterProvider.loadChapter(book, chapterId, chapterTotalIndex, true, true, this, "6");
        }

    }

    /**
     * Linear scan over the cached values by id, returning null when none matches; it gives the
     * same result as findChapterById.
     */
    public TextChapter getChapterById(int chapterId) {
        if (chapters.size() > 0) {
            for (int i = 0, size = chapters.size(); i < size; i++) {
                TextChapter chapter = chapters.valueAt(i);
                if (chapter != null && chapter.getChapterId() == chapterId) {
                    return chapter;
                }
            }
        }
        return null;
    }

    /**
     * Add chapter into internal collection
     *
     * @param isCurrentChapter The chapter is whether the current.
     */
    public void addChapter(TextChapter chapter, boolean isCurrentChapter) {
        if (chapter == null) {
            Logging.e("jdoe", "add failed, chapter is null");
            return;
        }

        // -1 is the fallback when the index string does not parse, which isValidChapterIndex then
        // rejects.
        int targetChapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
        if (!TextChapter.isValidChapterIndex(targetChapterIndex)) {
            Logging.e("jdoe", "addChapter: chapterIndex is invalid: " + chapter.getChapterIndex());
            return;
        }

        Logging.d("jdoe", "addChapter " + chapter.chapterIndex);
        // A chapter already stored under the same index is replaced.
        chapters.put(targetChapterIndex, chapter);

        // Pages must be laid out before refreshPages or the prepare methods ask for page counts
        // and pages.
        chapter.layoutPages(0);

        // invalidate sliding flag
        isSliding = false;

        // The min and max scans include the new key, since it has just been put.
        if (chapters.size() > 3) {
            int minChapterIndex = targetChapterIndex;
            int maxChapterIndex = targetChapterIndex;
            for (int i = 0; i < chapters.size(); i++) {
                int key = chapters.keyAt(i);
                if (key>maxChapterIndex) {
                    maxChapterIndex = key;
                }
                if (key < minChapterIndex) {
                    minChapterIndex = key;
                }
            }
            // remove chapter, size<=3
            if (targetChapterIndex == minChapterIndex) {
                chapters.remove(maxChapterIndex);
            } else if (targetChapterIndex == maxChapterIndex) {
                chapters.remove(minChapterIndex);
            }
        }

        // pageIndex is kept as is, so refreshPages draws nothing if it is past the new chapter's
        // last page.
        if (isCurrentChapter) {
            chapterIndex = targetChapterIndex;
            Logging.d("aaa", "addChapter: " + chapterIndex);
            refreshPages("addChapter");

            if (pageFlipListener != null) {
                // Read back under the key just stored; both ids passed to onPageChanged are the
                // same because the switch happens without a flip.
                TextChapter cachedChapter = chapters.get(chapterIndex);
                int chapterId = cachedChapter.getChapterId();
                pageFlipListener.onPageChanged(chapterId, pageIndex, chapterId, pageIndex);
                pageFlipListener.onChapterChanged(cachedChapter);
            }
        }
    }

    /**
     * With no book or no cached chapter, only the background is stretched over the view; otherwise
     * the flip mode decides how the two page bitmaps are combined. Edit mode draws nothing in that
     * case.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (book == null || chapters.size() <=0 ) {
            drawRect.top = 0;
            drawRect.left = 0;
            drawRect.bottom = getHeight();
            drawRect.right = getWidth();
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null, drawRect, null);
            }
            return;
        }

        if (!isInEditMode()) {
            switch (flipMode) {
                case FLIP_MODE_EMULATION:
                    drawFoldShadow(canvas);
                    break;
                case FLIP_MODE_SLIDE:
                    drawSlide(canvas);
                    break;
                case FLIP_MODE_HORIZONTAL:
                    drawSlidePage(canvas);
                    break;
                case FLIP_MODE_VERTICAL:
                    drawScrollPage(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves both pages together. currentWidth is the x where the pages meet, measured from the
     * left. Forward with width 1080, down 900 and touch 600 gives 780: the current page's right
     * 780 px fill 0..780 and the next page's left 300 px fill 780..1080. Back with down 100 and
     * touch 400 gives 300, with the target page's right 300 px on the left.
     */
    private void drawSlide(Canvas canvas) {
        Bitmap currentBitmap = null;
        Bitmap nextBitmap = null;
        float currentWidth = 0.0f;
        boolean needDraw = false;
        switch (flipDirection) {
            case FLIP_FORWARD:
                needDraw = true;
                currentWidth = touchPoint.x + nextPageBitmap.getWidth() - downPoint.x;
                currentBitmap = currentPageBitmap;
                nextBitmap = nextPageBitmap;
                break;
            case FLIP_PREVIOUS:
                needDraw = true;
                currentWidth = touchPoint.x - downPoint.x;
                currentBitmap = nextPageBitmap;
                nextBitmap = currentPageBitmap;
                break;
            // Falls through into default, which does nothing more.
            case FLIP_CANCEL:
                canvas.drawBitmap(currentPageBitmap, 0, 0, null);
            default:
                break;
        }

        if (needDraw) {
            canvas.drawBitmap(nextBitmap,
                    new Rect(0, 0, nextBitmap.getWidth() - (int) currentWidth, nextBitmap.getHeight()),
                    new Rect((int) currentWidth, 0, nextBitmap.getWidth(), nextBitmap.getHeight()), null);

            canvas.drawBitmap(currentBitmap,
                    new Rect(currentBitmap.getWidth() - (int) currentWidth, 0, currentBitmap.getWidth(),
                            currentBitmap.getHeight()),
                    new Rect(0, 0, (int) currentWidth, currentBitmap.getHeight()), null);
        }
    }

    /**
     * When controlPointA lies in the lower half, returns the x where the line through
     * controlPointA and controlPointC crosses y = 0; otherwise it evaluates the same line at y =
     * screenWidth. Equal y values divide by zero and give an infinite float, not an exception.
     */
    private float getCrossPointX() {
        return controlPointA.y > (screenHeight / 2) ?
                ((controlPointC.x * controlPointA.y - controlPointC.y * controlPointA.x) / (controlPointA.y - controlPointC.y)) :
                (((controlPointA.x - controlPointC.x) * screenWidth + controlPointC.x * controlPointA.y - controlPointC.y * controlPointA.x) / (controlPointA.y - controlPointC.y));
    }

    /**
     * Called by the framework while drawing. As long as the scroller runs, it copies the
     * scroller's position into touchPoint and posts another frame, so the draw methods animate
     * with no other state. When the scroller is done, it reports the end of a snap-back and clears
     * isSliding.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {

            // In curl mode the scroller, controlPointA and the fold line's crossing are all beyond
            // the right edge or all below zero; this marks the flip as cancelled and stops the
            // scroller early.
            if (flipMode == FLIP_MODE_EMULATION) {
                // Cancel animation, when we detect that the current beyond the lower and
                // upper boundaries
                if (scroller.getCurrX() > screenWidth &&
                        controlPointA.x > screenWidth &&
                        getCrossPointX() > screenWidth) {
                    flipDirection = FLIP_CANCEL;
                    scroller.abortAnimation();
                } else if (scroller.getCurrX() < 0 &&
                        controlPointA.x < 0 &&
                        getCrossPointX() < 0) {
                    flipDirection = FLIP_CANCEL;
                    scroller.abortAnimation();
                }
            }

            touchPoint.x = scroller.getCurrX();
            touchPoint.y = scroller.getCurrY();
            postInvalidate();
        } else {
            if (isScrolling && pageFlipListener != null) {
                pageFlipListener.onFlipFinished();
            }
            isScrolling = false;
            if (isSliding) {
                isSliding = false;
            }
        }
    }

    /**
     * Start animation
     */
    private void startAutoScroll(int duration) {
        if (flipMode == FLIP_MODE_SLIDE) {
            duration = 0;
        }

        downPoint.x = downX;
        downPoint.y = downY;

        // Back flip with width 1080: in FLIP_MODE_SLIDE with down 100 and touch 400, dx is 780,
        // ending at 1180, where drawSlide's currentWidth is 1180 − 100 = 1080, the target page in
        // full. Otherwise the target edge runs to x = 1080.
        if (touchMode == TOUCH_ANIMATION_RIGHT || touchMode == TOUCH_ANIMATION_RIGHT_2) {

            int dx = 0;
            if (flipMode == FLIP_MODE_SLIDE) {
                dx = (int) (screenWidth - touchPoint.x + downPoint.x);
            } else {
                dx = (int) (screenWidth - touchPoint.x);
            }
            scroller.startScroll((int) touchPoint.x,
                    (int) touchPoint.y,
                    dx,
                    0, duration);
            invalidate();
        }
        // Forward with down 900 and touch 600 in FLIP_MODE_SLIDE: dx is −780, ending at −180,
        // where drawSlide's currentWidth is −180 + 1080 − 900 = 0. In the push mode the extra 10
        // dp moves the edge 10 dp past the point where the current page's clip width reaches zero.
        if (touchMode == TOUCH_ANIMATION_LEFT_2 || touchMode == TOUCH_ANIMATION_LEFT) {

            int dx = 0;
            if (flipMode == FLIP_MODE_SLIDE) {

                dx = -(int) ((touchPoint.x + screenWidth - downPoint.x));
            } else {
                dx = -(int) (touchPoint.x + screenWidth - downPoint.x + CommonUtils.dp2px(getContext(),
                        10));
            }
            scroller.startScroll((int) touchPoint.x,
                    (int) touchPoint.y,
                    dx,
                    0, duration);
            invalidate();
        }
    }

    /**
     * Always returns true to keep receiving the gesture, except for an early false on a rejected
     * DOWN, after which the framework sends no more events of that gesture. The vertical mode only
     * notifies on DOWN. FLIP_MODE_SLIDE and FLIP_MODE_VERTICAL have no MOVE case, so drags do
     * nothing in them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:

                // Per-gesture state is reset before the tap-rate check, so even a rejected DOWN
                // clears it.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                slideDirection = 0;
                isYFixed = false;
                isTouchDown = true;
                hasMoved = false;

                // lastTapTime is updated only for accepted DOWNs, so taps 200 ms apart alternate
                // between rejected and accepted.
                if ((System.currentTimeMillis() - lastTapTime) < 300) {
                    canProcessTouch = false;
                    return result;
                }
                canProcessTouch = true;
                lastTapTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();

                // Blocked touch-event, when it is loading
                if (isLoading) {
                    return true;
                }

                isScrolling = false;
                // The curl modes pick their corner on the first move past touch slop; only the
                // slide modes set it on DOWN.
                switch (flipMode) {
                    case FLIP_MODE_VERTICAL:
                        if (pageFlipListener != null) {
                            pageFlipListener.onFlipStarted();
                        }
                        break;
                    case FLIP_MODE_EMULATION:
                        if (pageFlipListener != null) {
                            pageFlipListener.onFlipStarted();
                        }
                        break;
                    case FLIP_MODE_SLIDE:
                    case FLIP_MODE_HORIZONTAL:

                        handleActionDown(event);

                        if (pageFlipListener != null) {
                            pageFlipListener.onFlipStarted();
                        }
                        break;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (isLoading || !canProcessTouch) {
                    return result;
                }

                switch (flipMode) {
                    case FLIP_MODE_HORIZONTAL:
                        result = handleSlideMove(event);
                        break;
                    case FLIP_MODE_EMULATION:

                        // The corner is pinned to the right edge, with its top or bottom chosen by
                        // the current y; a leftward or purely vertical first move sets
                        // isFlipBackward.
                        if (!hasMoved) {
                            float deltaX = event.getX() - downX;
                            float deltaY = event.getY() - downY;
                            if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                                setCornerFromTouch(screenWidth, event.getY());
                                isFlipBackward = (deltaX <= 0);
                                hasMoved = true;
                                result = handleScrollMove(event);
                            }
                        } else {

                            result = handleScrollMove(event);
                        }

                        // Moves under 1.5 px on both axes keep the previous slideDirection, so a
                        // short jitter at release does not change shouldFlip's verdict.
                        if ((Math.abs(event.getX() - lastTouchX) >= 1.5) || (Math.abs(event.getY() -
                                lastTouchY) >= 1.5)) {
                            if (event.getX() > lastTouchX) {
                                slideDirection = 2;
                            } else {
                                slideDirection = 1;
                            }
                        }
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        break;
                }

                break;

            // The vertical mode has no UP case. The notify flags are reset after the handlers so
            // each new gesture can notify again.
            case MotionEvent.ACTION_UP:
                isYFixed = false;
                if (event.getPointerCount() == 1) {
                    isTouchDown = false;
                }

                switch (flipMode) {
                    case FLIP_MODE_EMULATION:
                        result = handleTouchUpScroll(event);
                        break;
                    case FLIP_MODE_SLIDE:
                    case FLIP_MODE_HORIZONTAL:
                        result = handleTouchUpSlide(event);
                        break;
                }

                hasNotifiedStart = false;
                hasNotifiedEnd = false;
                break;
            // Unlike UP, CANCEL does not run the release logic; it clears touchMode so the next
            // gesture starts unclassified.
            case MotionEvent.ACTION_CANCEL:
                touchMode = FLIP_DISABLE;
                isYFixed = false;
                canProcessTouch = true;
                if (event.getPointerCount() == 1) {
                    isTouchDown = false;
                }
                hasNotifiedStart = false;
                hasNotifiedEnd = false;
                break;
        }

        return true;
    }

    /**
     * Handle the by-user behaviour when it starts touching.
     */
    private boolean handleActionDown(MotionEvent event) {
        setCornerFromTouch(event.getX(), event.getY());
        return true;
    }

    /**
     * To determined whether it slides, by calculating the distance between the start-point
     * and current-point. To support sliding-flipping.
     *
     * @return Whether it slides enough and we will flip page in once.
     */
    private boolean handleSlideMove(MotionEvent event) {
        boolean result = false;

        if (isSliding) {
            // While the previous flip is still sliding, block moves against its direction
            if (flipDirection == FLIP_FORWARD && (event.getX() - downX) > 0 && touchMode == FLIP_DISABLE) {
                canProcessTouch = false;
                return result;
            }

            if (flipDirection == FLIP_PREVIOUS && (event.getX() - downX) < 0 && touchMode == FLIP_DISABLE) {
                canProcessTouch = false;
                return result;
            }
        }

        // Sliding distance is too small, we should block the action
        if (Math.abs(downX - event.getX()) < minFlipDistance) {
            return result;
        }
        // A drag past the threshold takes over from a flip still animating; abortScrollAnimation
        // stops that animation.
        isSliding = false;
        if (downX - event.getX() >= minFlipDistance && touchMode == FLIP_DISABLE) {
            downPoint.x = downX;
            downPoint.y = downY;

            touchMode = TOUCH_ANIMATION_LEFT;
            flipDirection = FLIP_FORWARD;

            canFlip = checkPageFlippable2();
            if (canFlip) {
                abortScrollAnimation();
            }

        }

        if (event.getX() - downX >= minFlipDistance && touchMode == FLIP_DISABLE) {
            downPoint.x = downX;
            downPoint.y = downY;

            touchMode = TOUCH_ANIMATION_RIGHT;
            flipDirection = FLIP_PREVIOUS;

            canFlip = checkPageFlippable2();
            if (canFlip) {
                abortScrollAnimation();
            }
        }

        // Check whether the page is flippable
        if (!checkPageFlippable()) {
            canProcessTouch = false;
            touchMode = FLIP_DISABLE;
        } else {
            if (!canFlip) {
                canProcessTouch = false;
                touchMode = FLIP_DISABLE;
                return result;
            }

            if (Math.abs(event.getX() - downX) >= minFlipDistance && canFlip) {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();

                invalidate();
            }
            result = true;
        }

        return result;
    }

    /**
     * To handle the UP-event in the slide modes.
     */
    private boolean handleTouchUpSlide(MotionEvent event) {
        boolean result = false;
        if (!canProcessTouch) {
            canProcessTouch = true;
        } else if (!isSliding || !((flipDirection == FLIP_FORWARD && touchMode == FLIP_DISABLE && downX <= ((getWidth() * 2) / 3)) || (flipDirection == FLIP_PREVIOUS && touchMode == FLIP_DISABLE && downX >= ((getWidth()) / 3)))) {


            // Unclassified releases are taps. The pay button is 150 × 44 dp, centred horizontally
            // with its top 26 dp below mid-screen, using screen size rather than view size. On
            // 1080 × 1920 at density 3, x 315..765 and y 1038..1170 trigger it.
            if (touchMode == FLIP_DISABLE) {
                if (TextChapter.isPayChapter(book, getCurrentChapter())) {
                    int width = CommonUtils.getScreenWidth(HMApp.getApp());
                    int height = CommonUtils.getScreenHeight(HMApp.getApp());
                    int buttonHeight = CommonUtils.dp2px(HMApp.getApp(), 44);
                    int buttonWidth = CommonUtils.dp2px(HMApp.getApp(), 150);
                    int buttonTop = CommonUtils.dp2px(HMApp.getApp(), 26);
                    float x = event.getX();
                    float y = event.getY();
                    float left = (width - buttonWidth) / 2;
                    float top = height / 2 + buttonTop;
                    if ((x > left && x < left + buttonWidth) && (y > top && y < top + buttonHeight)) {
                        if (payButtonListener != null) {
                            payButtonListener.onPayButtonClick(getCurrentChapter());
                        }
                        return result;
                    }
                }

                // Tap zones by thirds of the view width: with width 1080, downX ≤ 360 goes back,
                // 360 < downX < 720 is a centre tap, and 720 and above goes forward. Loading
                // blocks both flips but not the centre tap.
                if (downX <= (getWidth() / 3)) {

                    //如果正在加载 屏蔽手势
                    if (isLoading) {
                        return result;
                    }

                    touchMode = TOUCH_ANIMATION_RIGHT_2;
                    flipDirection = FLIP_PREVIOUS;

                } else if (getWidth() / 3 < downX && downX < (getWidth() * 2) / 3) {
                    touchMode = TOUCH_CENTER_TAPPED;
                } else {

                    //如果正在加载 屏蔽手势
                    if (isLoading) {
                        return result;
                    }

                    touchMode = TOUCH_ANIMATION_LEFT_2;
                    flipDirection = FLIP_FORWARD;
                }
            }

            // A drag release commits when shouldFlip passes: the indices move first, and the
            // animation only shows bitmaps rendered earlier. Otherwise the page scrolls back; a
            // forward drag returns to downPoint, where the clip shows the whole current page, and
            // a back drag returns to 0, where the target page's width is zero.
            if ((touchMode == TOUCH_ANIMATION_LEFT || touchMode == TOUCH_ANIMATION_RIGHT) && checkPageFlippable()) {
                if (shouldFlip(event)) {
                    isSliding = true;
                    updateChapterAndPageIndex("onTouchUpInSlideMode 1");
                    startAutoScroll(600);
                } else {
                    if (touchMode == TOUCH_ANIMATION_LEFT) {
                        scroller.startScroll((int) touchPoint.x,
                                (int) touchPoint.y,
                                (int) (downPoint.x - touchPoint.x),
                                (int) (downPoint.y - touchPoint.y),
                                600);
                    } else if (touchMode == TOUCH_ANIMATION_RIGHT) {
                        scroller.startScroll((int) touchPoint.x,
                                (int) touchPoint.y,
                                (int) (-touchPoint.x),
                                (int) (-touchPoint.y), 600);
                    }
                    invalidate();
                }

            }


            // Tap flips render both pages through checkPageFlippable2 and then animate from the
            // tap position; if the target is not ready, the flip is skipped.
            if ((touchMode == TOUCH_ANIMATION_RIGHT_2 ||
                    touchMode == TOUCH_ANIMATION_LEFT_2) && checkPageFlippable()) {
                downPoint.x = downX;
                downPoint.y = downY;
                canFlip = checkPageFlippable2();
                if (canFlip) {

                    abortScrollAnimation();
                    isSliding = true;
                    updateChapterAndPageIndex("onTouchUpInEmulateMode 2");
                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();

                    startAutoScroll(600);
                }
            }
            // Centre taps count only when no animation is running; resetTouchState leaves the view
            // showing a settled page before the listener is told.
            if (touchMode == TOUCH_CENTER_TAPPED && pageFlipListener != null && scroller.isFinished()) {
                resetTouchState();

                pageFlipListener.onCenterTapped();
            }
            // Cleared so the next gesture starts unclassified.
            touchMode = FLIP_DISABLE;
            result = true;
        }
        return result;

    }

    /**
     * Zeroes the flip geometry and sets the forward direction. In the slide modes downPoint.x
     * becomes screenWidth, so the forward drawing shows nextPageBitmap in full: drawSlidePage's
     * clip width is 1080 − (1080 − 0) = 0, and drawSlide's currentWidth is 0 + 1080 − 1080 = 0.
     */
    private void resetTouchState(){
        flipDirection = FLIP_FORWARD;
        startY = startX = cornerY = cornerX = 0;
        touchPoint.x = touchPoint.y = 0;
        downPoint.x = downPoint.y = 0;
        if (flipMode == BookView.FLIP_MODE_SLIDE || flipMode == BookView
                .FLIP_MODE_HORIZONTAL) {
            downPoint.x = screenWidth;
        }
    }
    /**
     * To handle emulating flipping-mode's sliding-events.
     */
    private boolean handleScrollMove(MotionEvent event) {
        boolean result = false;

        if (isSliding) {
            // While the previous flip is still sliding, block moves against its direction
            if (flipDirection == FLIP_FORWARD && (event.getX() - downX) > 0 && touchMode == FLIP_DISABLE) {
                canProcessTouch = false;
                return result;
            }

            if (flipDirection == FLIP_PREVIOUS && (event.getX() - downX) < 0 && touchMode == FLIP_DISABLE) {
                canProcessTouch = false;
                return result;
            }
        }

        // Sliding distance is too small, we should block the action
        if (Math.abs(downX - event.getX()) < minFlipDistance) {
            return result;
        }
        isSliding = false;
        if (downX - event.getX() >= minFlipDistance && touchMode == FLIP_DISABLE) {
            downPoint.x = downX;
            downPoint.y = downY;

            startX = cornerX;
            startY = cornerY;
            isDiagonalFlip = isDiagonal;
            touchMode = TOUCH_ANIMATION_LEFT;
            flipDirection = FLIP_FORWARD;

            canFlip = checkPageFlippable2();
            if (canFlip) {
                abortScrollAnimation();
            }

        }

        if (event.getX() - downX >= minFlipDistance && touchMode == FLIP_DISABLE) {
            downPoint.x = downX;
            downPoint.y = downY;

            startX = cornerX;
            startY = cornerY;
            isDiagonalFlip = isDiagonal;
            touchMode = TOUCH_ANIMATION_RIGHT;
            flipDirection = FLIP_PREVIOUS;

            canFlip = checkPageFlippable2();
            if (canFlip) {
                abortScrollAnimation();
            }
        }

        // Check whether the page is flippable
        if (!checkPageFlippable()) {

            // If the curl never left the origin, the corner is reset to (0, 0) so the next frame
            // shows no fold.
            boolean needInvalidate = false;
            if ((Math.abs(touchPoint.x) < 1 && Math.abs(touchPoint.y) < 1)) {
                setCornerFromTouch(0, 0);
                startY = startX = 0;
                isFlipBackward = false;
                needInvalidate = true;
            }
            canProcessTouch = false;
            touchMode = FLIP_DISABLE;
            if (needInvalidate) {
                invalidate();
            }
        } else {
            if (!canFlip) {
                canProcessTouch = false;
                touchMode = FLIP_DISABLE;
                return result;
            }

            if (Math.abs(event.getX() - downX) >= minFlipDistance) {
                touchPoint.x = event.getX();

                if (!isYFixed) {
                    touchPoint.y = event.getY();
                    // The tip is kept strictly inside 1..screenHeight−1, since a tip on the
                    // corner's own row would make calcBezierPoints divide by zero.
                    if (touchPoint.y <= 0) {
                        touchPoint.y = 1;
                    } else if (touchPoint.y >= screenHeight) {
                        touchPoint.y = screenHeight - 1;
                    }

                    // 起始触点根据屏幕区域
                    if ((downY > screenHeight / 4) && (downY < screenHeight * 3 / 4) || downX <= screenWidth / 2) {
                        if (event.getY() < screenHeight / 2) {
                            touchPoint.y = 1;
                        } else {
                            touchPoint.y = screenHeight - 1;
                        }
                        isYFixed = true;
                    }
                }

                invalidate();
            }
            result = true;
        }

        return result;
    }

    /**
     * To handle the UP-event in the simulation mode.
     */
    private boolean handleTouchUpScroll(MotionEvent event) {
        boolean result = false;
        if (!canProcessTouch) {
            startY = startX = 0;
            canProcessTouch = true;
            postInvalidate();

        } else if (!isSliding || !((flipDirection == FLIP_FORWARD && touchMode == FLIP_DISABLE && downX <= ((getWidth() * 2) / 3)) || (flipDirection == FLIP_PREVIOUS && touchMode == FLIP_DISABLE && downX >= ((getWidth()) / 3)))) {


            if (touchMode == FLIP_DISABLE) {
                if (AppConfigHelper.getConfig().getChargeSwitch() == 1 && TextChapter.isPayChapter(book, getCurrentChapter())) {
                    int width = CommonUtils.getScreenWidth(HMApp.getApp());
                    int height = CommonUtils.getScreenHeight(HMApp.getApp());
                    int buttonHeight = CommonUtils.dp2px(HMApp.getApp(), 44);
                    int buttonWidth = CommonUtils.dp2px(HMApp.getApp(), 150);
                    int buttonTop = CommonUtils.dp2px(HMApp.getApp(), 26);
                    float x = event.getX();
                    float y = event.getY();
                    float left = (width - buttonWidth) / 2;
                    float top = height / 2 + buttonTop;
                    if ((x > left && x < left + buttonWidth) && (y > top && y < top + buttonHeight)) {
                        if (payButtonListener != null) {
                            payButtonListener.onPayButtonClick(getCurrentChapter());
                        }
                        return result;
                    }
                }

                if (downX <= (getWidth() / 3)) {

                    //如果正在加载 屏蔽手势
                    if (isLoading) {
                        return result;
                    }

                    touchMode = TOUCH_ANIMATION_RIGHT_2;
                    flipDirection = FLIP_PREVIOUS;

                } else if (getWidth() / 3 < downX && downX < (getWidth() * 2) / 3) {
                    touchMode = TOUCH_CENTER_TAPPED;
                } else {

                    //如果正在加载 屏蔽手势
                    if (isLoading) {
                        return result;
                    }

                    touchMode = TOUCH_ANIMATION_LEFT_2;
                    flipDirection = FLIP_FORWARD;
                }
            }

            if ((touchMode == TOUCH_ANIMATION_LEFT || touchMode == TOUCH_ANIMATION_RIGHT) && checkPageFlippable()) {
                if (shouldFlip(event)) {
                    isSliding = true;
                    updateChapterAndPageIndex("onTouchUpInEmulateMode 3");
                    startAnimation(DEFAULT_FLIP_ANIMATION_SPEED, event);
                } else {
                    isScrolling = true;
                    if (touchMode == TOUCH_ANIMATION_LEFT) {
                        scroller.startScroll((int) touchPoint.x,
                                (int) touchPoint.y,
                                (int) (startX - touchPoint.x + 1),
                                (int) (startY - touchPoint.y + 1), DEFAULT_FLIP_ANIMATION_SPEED);
                    } else {
                        scroller.startScroll((int) touchPoint.x,
                                (int) touchPoint.y,
                                -screenWidth * 2,
                                (int) (startY - touchPoint.y - 1), DEFAULT_FLIP_ANIMATION_SPEED);
                    }
                    invalidate();
                }

            }


            // isSliding is set before the flippable check here, so a refused tap still blocks
            // opposing moves until something clears the flag.
            if ((touchMode == TOUCH_ANIMATION_RIGHT_2 ||
                    touchMode == TOUCH_ANIMATION_LEFT_2) && checkPageFlippable()) {
                downPoint.x = downX;
                downPoint.y = downY;
                isSliding = true;
                canFlip = checkPageFlippable2();
                if (canFlip) {
                    abortScrollAnimation();

                    updateChapterAndPageIndex("onTouchUpInEmulateMode 4");

                    touchPoint.x = event.getX();
                    touchPoint.y = event.getY();


                    startAnimation(DEFAULT_FLIP_ANIMATION_SPEED, event);
                }
            }
            if (touchMode == TOUCH_CENTER_TAPPED && pageFlipListener != null && scroller.isFinished()) {
                resetTouchState();
                pageFlipListener.onCenterTapped();
            }
            touchMode = FLIP_DISABLE;
            result = true;
        }

        return result;
    }

    /**
     * Renders the current page into currentPageBitmap, with the ad view only on the chapter's last
     * page, then renders the flip target into nextPageBitmap. The direction is read from
     * touchMode: RIGHT variants go back, and anything else goes forward. Returns false when
     * nothing is cached or the target is not ready; any exception is reported and gives false.
     */
    private boolean checkPageFlippable2() {
        try {
            Log.d("rroe", "preparePage: start");
            if (chapters.size() == 0) {
                return false;
            }

            TextChapter textChapter = chapters.get(chapterIndex);
            if (textChapter != null && pageIndex <= textChapter.getPagesCount() - 1) {
                if (pageIndex < textChapter.getPagesCount() - 1) {
                    PageRenderer.getInstance()
                            .drawPage(book, textChapter, textChapter.getPage(pageIndex),
                                    nextPageCanvas, backgroundBitmap, null, chapterProvider
                                            .getHighlightSentence());
                    Log.d("rroe", "preparePage1: " + textChapter.getPage(pageIndex));
                } else {
                    PageRenderer.getInstance()
                            .drawPage(book, textChapter, textChapter.getPage(pageIndex),
                                    nextPageCanvas, backgroundBitmap, stickAdView, chapterProvider
                                            .getHighlightSentence());
                    Log.d("rroe", "preparePage2: " + textChapter.getPage(pageIndex));
                }
            }
            boolean isFlippable;
            if (touchMode == TOUCH_ANIMATION_RIGHT || touchMode == TOUCH_ANIMATION_RIGHT_2) {
                isFlippable = preparePrevPage();
            } else {
                isFlippable = prepareNextPage();
            }
            return isFlippable;
        } catch (Exception ex) {
            String exceptionMsg =  HMApp.getApp().getString(R.string
                    .bookview_prapare_page);
            ExceptionHandler.reportError("error.bookview", new Exception(exceptionMsg, ex));
        }
        return false;
    }

    /**
     * To check to whether it is previous page is flippable
     */
    private boolean preparePrevPage() {
        TextChapter textChapter = chapters.get(chapterIndex);

        if (pageIndex > 0 && textChapter != null) {

            // Should preparing the previous page
            int currentPageIndex = pageIndex;
            int nextPageIndex = currentPageIndex - 1;
            Logging.d("jdoe", "current page index : " + currentPageIndex + ", next page index : "
                    + nextPageIndex);

            PageRenderer.getInstance()
                    .drawPage(book, textChapter, textChapter.getPage(nextPageIndex),
                            pendingPageCanvas, backgroundBitmap, null, chapterProvider
                                    .getHighlightSentence());
        } else {

            if (chapterProvider == null) return false;

            TextChapterInfo chapterInfo = chapterProvider.getChapterInfo(book,
                    chapterIndex);
            if (chapterInfo == null) {
                return false;
            }

            // The id comes from the provider's info for the current chapter, but the cache is
            // looked up by chapterIndex − 1.
            int prevChapterId = chapterInfo.getIntPreChapterId();
            int prevChapterIndex = chapterIndex - 1;

            TextChapter prevChapter = chapters.get(prevChapterIndex);
            if (prevChapter != null) {

                int pageCount = prevChapter.getPagesCount();

                PageRenderer.getInstance()
                        .drawPage(book, prevChapter, prevChapter.getPage(pageCount - 1),
                                pendingPageCanvas, backgroundBitmap, stickAdView, chapterProvider
                                        .getHighlightSentence());

                if (!TextChapter.isPayChapter(book, prevChapter)) {
                    return true;
                }
            }

            if (chapterProvider != null) {
                chapterProvider.loadChapter(book, prevChapterId, prevChapterIndex, true, false,
                        new PrevChapterLoadListener(this, prevChapterIndex), "1");
                Logging.d("jdoe", "loading previous chapter(" + prevChapterId + ")");
                return false;
            }
        }

        return true;
    }

    /**
     * To prepare next page draw-area. And ensure the next chapter is loaded.
     */
    private boolean prepareNextPage() {
        TextChapter textChapter = chapters.get(chapterIndex);

        if (textChapter != null && pageIndex < textChapter.getPagesCount() - 1) {

            // Should preparing the next page
            int currentPageIndex = pageIndex;
            int nextPageIndex = currentPageIndex + 1;
            Logging.d("jdoe", "current page index : " + currentPageIndex + ", next page index : "
                    + nextPageIndex);

            if (nextPageIndex == textChapter.getPagesCount() - 1) {
                PageRenderer.getInstance()
                        .drawPage(book, textChapter, textChapter.getPage(nextPageIndex),
                                pendingPageCanvas, backgroundBitmap, stickAdView, chapterProvider
                                        .getHighlightSentence());
            } else {
                PageRenderer.getInstance()
                        .drawPage(book, textChapter, textChapter.getPage(nextPageIndex),
                                pendingPageCanvas, backgroundBitmap, null, chapterProvider
                                        .getHighlightSentence());
            }
            return true;
        } else {

            TextChapterInfo chapterInfo = (chapterProvider == null) ? null : chapterProvider.getChapterInfo(book, chapterIndex);
            if (chapterInfo == null) {
                return false;
            }

            // A chapter index in the info that does not parse, or is negative, ends here with no
            // load requested.
            int parseInt = NumberUtils.parseInt(chapterInfo.getChapterIndex(), -1);
            if (parseInt < 0) {
                return false;
            }

            int nextChapterId = chapterInfo.getIntNextChapterId();
            int nextChapterIndex = chapterIndex + 1;

            TextChapter nextChapter = chapters.get(nextChapterIndex);
            if (nextChapter != null) {
                PageRenderer.getInstance()
                        .drawPage(book, nextChapter, nextChapter.getPage(0), pendingPageCanvas,
                                backgroundBitmap, null, chapterProvider
                                        .getHighlightSentence());
                Logging.d("rroe", "prepareNextPage3: " + nextChapter.getPage(0));

                if (!TextChapter.isPayChapter(book, nextChapter)) {
                    return true;
                }
            }

            if (chapterProvider != null) {
                chapterProvider.loadChapter(book, nextChapterId, nextChapterIndex, true, true,
                        new NextChapterLoadListener(this), "2");
                return false;
            }
            return true;
        }
    }

    /**
     * Draw-method for the simulation-mode
     */
    private void drawFoldShadow(Canvas canvas) {
        calcBezierPoints();
        if (isFlipBackward) {

            drawFrontPage(canvas, currentPageBitmap);
            drawBackPage(canvas, nextPageBitmap);
            drawShadows(canvas);
            drawCurlBackside(canvas, currentPageBitmap);
        } else {
            drawFrontPage(canvas, nextPageBitmap);
            drawBackPage(canvas, currentPageBitmap);
            drawShadows(canvas);
            drawCurlBackside(canvas, nextPageBitmap);
        }
    }

    /**
     * Picks the page corner nearest to the given point
     */
    private void setCornerFromTouch(float x, float y) {
        cornerX = x <= screenWidth / 2 ? 0 : screenWidth;
        cornerY = y <= screenHeight / 2 ? 0 : screenHeight;
        isDiagonal = ((cornerX == 0 && cornerY == screenHeight) || (cornerX == screenWidth &&
                cornerY == 0));
    }

    /**
     * Find the intersection of two straight lines
     *
     * @param p1 The first point passing on the first line.
     * @param p2 The second point passing on the first line.
     * @param p3 The first point passing on the second line.
     * @param p4 The second point passing on the second line.
     * @return The intersection point of these two lines.
     */
    private PointF getIntersection(PointF p1, PointF p2, PointF p3, PointF p4) {
        PointF crossp = new PointF();
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);
        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        crossp.x = (b2 - b1) / (a1 - a2);
        crossp.y = a1 * crossp.x + b1;
        return crossp;
    }

    /**
     * To calculate the Bezier control points
     */
    private void calcBezierPoints() {
        midX = (touchPoint.x + startX) / 2f;
        midY = (touchPoint.y + startY) / 2f;

        controlPoint.x = midX - (startY - midY) * (startY - midY) / (startX - midX);
        controlPoint.y = startY;
        controlPointB.x = startX;
        controlPointB.y = midY - (startX - midX) * (startX - midX) / (startY - midY);

        cornerStart.x = controlPoint.x -
                (startX - controlPoint.x) / 2;
        cornerStart.y = startY;

        // When the fold's start would leave the screen while the tip is inside, the tip's offset
        // from the corner is scaled by screenWidth / cornerStart.x on both axes, keeping its
        // direction, and the points are recomputed. A negative cornerStart.x is first mapped to
        // screenWidth minus it.
        if (touchPoint.x > 0 && touchPoint.x < screenWidth) {
            if (cornerStart.x < 0 || cornerStart.x > screenWidth) {
                if (cornerStart.x < 0) {
                    cornerStart.x = screenWidth - cornerStart.x;
                }

                float f1 = Math.abs(startX - touchPoint.x);
                float f2 = screenWidth * f1 / cornerStart.x;
                touchPoint.x = Math.abs(startX - f2);

                float f3 = Math.abs(startX - touchPoint.x) *
                        Math.abs(startY - touchPoint.y) / f1;
                touchPoint.y = Math.abs(startY - f3);

                midX = (touchPoint.x + startX) / 2f;
                midY = (touchPoint.y + startY) / 2f;

                controlPoint.x = midX - (startY - midY) * (startY - midY) / (startX - midX);
                controlPoint.y = startY;

                controlPointB.x = startX;
                controlPointB.y = midY - (startX - midX) * (startX - midX) / (startY - midY);

                cornerStart.x = controlPoint.x -
                        (startX - controlPoint.x) / 2;
            }
        }

        cornerEnd.x = startX;
        cornerEnd.y = controlPointB.y -
                (startY - controlPointB.y) / 2;

        mDistance = (float) Math.hypot(touchPoint.x - startX, touchPoint.y - startY);

        // Each controlPointA or controlPointC value is (P0 + 2·P1 + P2) / 4, the midpoint at t =
        // 0.5 of the quadratic Bezier from the corner edge, through its control point, to the
        // crossing point.
        crossPointA =
                getIntersection(touchPoint, controlPoint, cornerStart, cornerEnd);
        crossPointB =
                getIntersection(touchPoint, controlPointB, cornerStart, cornerEnd);
        controlPointA.x = (cornerStart.x + 2 * controlPoint.x + crossPointA.x) / 4;
        controlPointA.y = (2 * controlPoint.y + cornerStart.y + crossPointA.y) / 4;
        controlPointC.x = (cornerEnd.x + 2 * controlPointB.x + crossPointB.x) / 4;
        controlPointC.y = (2 * controlPointB.y + cornerEnd.y + crossPointB.y) / 4;
    }

    /**
     * Draw the picture of the top
     */
    private void drawFrontPage(Canvas canvas, Bitmap bitmap) {
        foldPath.reset();
        foldPath.moveTo(cornerStart.x, cornerStart.y);
        foldPath.quadTo(controlPoint.x, controlPoint.y, crossPointA.x, crossPointA.y);
        foldPath.lineTo(touchPoint.x, touchPoint.y);
        foldPath.lineTo(crossPointB.x, crossPointB.y);
        foldPath.quadTo(controlPointB.x, controlPointB.y, cornerEnd.x, cornerEnd.y);
        foldPath.lineTo(startX, startY);
        foldPath.close();

        canvas.save();
        canvas.clipPath(foldPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();

    }

    /**
     * To draw the underneath/bottom page
     */
    private void drawBackPage(Canvas canvas, Bitmap bitmap) {
        shadowPath.reset();
        shadowPath.moveTo(cornerStart.x, cornerStart.y);
        shadowPath.lineTo(controlPointA.x, controlPointA.y);
        shadowPath.lineTo(controlPointC.x, controlPointC.y);
        shadowPath.lineTo(cornerEnd.x, cornerEnd.y);
        shadowPath.lineTo(startX, startY);
        shadowPath.close();

        rotationDegrees = (float) Math.toDegrees(Math.atan2(controlPoint.x - startX, controlPointB
                .y - startY));

        int leftx = 0;
        int rightx = 0;
        Drawable leftFlip = null;
        if (isDiagonalFlip) {
            leftx = (int) (cornerStart.x);
            rightx = (int) (cornerStart.x + mDistance / 4);
            leftFlip = shadowFoldRight;
        } else {
            leftx = (int) (cornerStart.x - mDistance / 4);
            rightx = (int) (cornerStart.x);
            leftFlip = shadowFoldLeft;
        }

        canvas.save();
        canvas.clipPath(foldPath);
        canvas.clipPath(shadowPath, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, 0, 0, null);

        canvas.rotate(rotationDegrees, cornerStart.x, cornerStart.y);

        leftFlip.setBounds(leftx, (int) cornerStart.y, rightx, (int) (screenDiagonal +
                cornerStart.y));
        leftFlip.draw(canvas);
        canvas.restore();
    }

    /**
     * To draw the shadow
     */
    private void drawShadows(Canvas canvas) {

        double angle = 0;
        if (isDiagonalFlip) {
            angle = Math.PI / 4 - Math.atan2(controlPoint.y - touchPoint.y, touchPoint.x -
                    controlPoint.x);
        } else {
            angle = Math.PI / 4 - Math.atan2(touchPoint.y - controlPoint.y, touchPoint.x -
                    controlPoint.x);
        }

        double offset = 21.209999999999997;
        double d1 = Math.cos(angle) * offset;
        double d2 = Math.sin(angle) * offset;
        float x = (float) (d1 + touchPoint.x);
        float y = 0.0f;
        if (isDiagonalFlip) {
            y = (float) (d2 + touchPoint.y);
        } else {
            y = (float) (touchPoint.y - d2);
        }

        shadowPath.reset();
        shadowPath.moveTo(x, y);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(controlPoint.x, controlPoint.y);
        shadowPath.lineTo(cornerStart.x, cornerStart.y);
        shadowPath.close();
        float degree;

        int leftx = 0;
        int rightx = 0;
        Drawable leftFlip;
        if (isDiagonalFlip) {
            leftx = (int) controlPoint.x;
            rightx = (int) controlPoint.x + 15;
            leftFlip = shadowEdgeRight;
        } else {
            leftx = (int) (controlPoint.x - 15);
            rightx = (int) controlPoint.x + 1;
            leftFlip = shadowEdgeLeft;
        }

        degree = (float) Math.toDegrees(Math.atan2(touchPoint.x - controlPoint.x, controlPoint.y -
                touchPoint.y));

        canvas.save();
        canvas.clipPath(foldPath, Region.Op.DIFFERENCE);
        canvas.clipPath(shadowPath, Region.Op.INTERSECT);

        canvas.rotate(degree, controlPoint.x, controlPoint.y);
        leftFlip.setBounds(leftx, (int) (controlPoint.y - screenDiagonal), rightx, (int) controlPoint
                .y);

        leftFlip.draw(canvas);
        canvas.restore();

        shadowPath.reset();
        shadowPath.moveTo(x, y);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(controlPointB.x, controlPointB.y);
        shadowPath.lineTo(cornerEnd.x, cornerEnd.y);
        shadowPath.close();

        int topx = 0;
        int bottomx = 0;
        Drawable rightFlip;
        if (isDiagonalFlip) {
            topx = (int) controlPointB.y;
            bottomx = (int) (controlPointB.y + 15);
            rightFlip = shadowEdgeBottom;
        } else {
            topx = (int) (controlPointB.y - 15);
            bottomx = (int) (controlPointB.y + 1);
            rightFlip = shadowEdgeTop;
        }

        degree = (float) Math.toDegrees(Math.atan2(controlPointB.y - touchPoint.y,
                controlPointB.x - touchPoint.x));

        canvas.save();
        canvas.clipPath(foldPath, Region.Op.DIFFERENCE);
        canvas.clipPath(shadowPath, Region.Op.INTERSECT);

        canvas.rotate(degree, controlPointB.x, controlPointB.y);

        float temp;
        if (controlPointB.y < 0) {
            temp = controlPointB.y - screenHeight;
        } else {
            temp = controlPointB.y;
        }

        // When controlPointB lies farther from the origin than the screen diagonal, the strip's
        // bounds are shifted back by that distance so it still overlaps the clip.
        int hmax = (int) Math.hypot(controlPointB.x, temp);

        if (hmax > screenDiagonal) {

            rightFlip.setBounds((int) (controlPointB.x - 15) - hmax, topx, (int) (controlPointB
                    .x + screenDiagonal) - hmax, bottomx);
        } else {

            rightFlip.setBounds((int) (controlPointB.x - screenDiagonal), topx,
                    (int) (controlPointB.x), bottomx);
        }

        rightFlip.draw(canvas);
        canvas.restore();
    }

    /**
     * To draw the back side of the curled page, mirrored across the fold
     */
    private void drawCurlBackside(Canvas canvas, Bitmap bitmap) {

        int leftx = 0;
        int rightx = 0;
        Drawable leftFlip;
        float dis = Math.min(Math.abs((cornerStart.x + controlPoint.x) / 2 - controlPoint.x),
                Math.abs(((cornerEnd.y + controlPointB.y) / 2) - controlPointB.y));

        shadowPath.reset();
        shadowPath.moveTo(controlPointC.x, controlPointC.y);
        shadowPath.lineTo(controlPointA.x, controlPointA.y);
        shadowPath.lineTo(crossPointA.x, crossPointA.y);
        shadowPath.lineTo(touchPoint.x, touchPoint.y);
        shadowPath.lineTo(crossPointB.x, crossPointB.y);
        shadowPath.close();

        if (isDiagonalFlip) {
            leftx = (int) (cornerStart.x);
            rightx = (int) (dis + cornerStart.x)-10;
            leftFlip = shadowFoldLeft;
        } else {
            leftx = (int) (cornerStart.x - dis - 1)-10;
            rightx = (int) (cornerStart.x + 1);
            leftFlip = shadowFoldRight;
        }

        canvas.save();
        canvas.clipPath(foldPath);
        canvas.clipPath(shadowPath, Region.Op.INTERSECT);

        if (paint != null)
            paint.setColorFilter(colorMatrixFilter);

        final float cx = controlPoint.x;
        final float cy = controlPoint.y;
        // Reflection matrix across the fold line
        final float a2 = (float) Math.hypot(startX - controlPoint.x, controlPointB.y - startY);
        // Unit components of the vector from the corner toward the fold's two edge control points;
        // both are reused in the 2x2 mirroring below.
        final float yXZ = (startX - controlPoint.x) / a2;
        final float xXZ = (controlPointB.y - startY) / a2;

        colorMatrixValues[0] = 1 - 2 * xXZ * xXZ;
        colorMatrixValues[1] = xXZ * (2 * yXZ);
        colorMatrixValues[3] = colorMatrixValues[1];
        colorMatrixValues[4] = 1 - yXZ * (2 * yXZ);

        shaderMatrix.reset();
        shaderMatrix.setValues(colorMatrixValues);
        // Translating by −controlPoint before the matrix and back after makes the mirror line pass
        // through controlPoint.
        shaderMatrix.preTranslate(-cx, -cy);
        shaderMatrix.postTranslate(cx, cy);

        canvas.drawBitmap(bitmap, shaderMatrix, paint);
        canvas.drawColor(backgroundColor);
        if (paint != null)
            paint.setColorFilter(null);

        canvas.rotate(rotationDegrees, cornerStart.x, cornerStart.y);

        leftFlip.setBounds(leftx, (int) cornerStart.y, rightx, (int) (cornerStart.y +
                screenDiagonal));
        leftFlip.draw(canvas);
        canvas.restore();
    }

    /**
     * To draw the raw-version of page-flipping
     */
    private void drawSlidePage(Canvas canvas) {
        mDistance = Math.abs(touchPoint.x - startX);

        if (flipDirection == FLIP_PREVIOUS) {

            canvas.drawBitmap(currentPageBitmap, 0, 0, null);

            foldPath.reset();
            foldPath.moveTo(0, 0);
            foldPath.lineTo(touchPoint.x, 0);
            foldPath.lineTo(touchPoint.x, nextPageBitmap.getHeight());
            foldPath.lineTo(0, nextPageBitmap.getHeight());
            foldPath.close();

            canvas.save();
            canvas.clipPath(foldPath);
            canvas.drawBitmap(nextPageBitmap, touchPoint.x - nextPageBitmap.getWidth(), 0, null);
            canvas.restore();

            // 绘制边界投影阴影效果
            int left = (int) touchPoint.x;
            int right = (int) (touchPoint.x + CommonUtils.dp2px(getContext(), 20));
            shadowPageEdge.setBounds(left, 0, right, nextPageBitmap.getHeight());
            shadowPageEdge.draw(canvas);
        }

        if (flipDirection == FLIP_FORWARD) {

            canvas.save();
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
            canvas.restore();

            foldPath.reset();
            foldPath.moveTo(0, 0);
            foldPath.lineTo(currentPageBitmap.getWidth() - (downPoint.x - touchPoint.x), 0);
            foldPath.lineTo(currentPageBitmap.getWidth() - (downPoint.x - touchPoint.x),
                    currentPageBitmap.getHeight());
            foldPath.lineTo(0, currentPageBitmap.getHeight());
            foldPath.close();

            canvas.save();
            canvas.clipPath(foldPath);
            canvas.drawBitmap(currentPageBitmap, touchPoint.x - downPoint.x, 0, null);
            canvas.restore();

            int left = (int) (currentPageBitmap.getWidth() - (downPoint.x - touchPoint.x));
            int right =
                    (int) (left + CommonUtils.dp2px(getContext(), 20));
            shadowPageEdge.setBounds(left, 0, right, nextPageBitmap.getHeight());
            shadowPageEdge.draw(canvas);
        }

        if (flipDirection == FLIP_CANCEL) {
            canvas.drawBitmap(currentPageBitmap, 0, 0, null);
        }
    }

    /**
     * To draw the raw-version of vertical scrolling
     */
    private void drawScrollPage(Canvas canvas) {

        foldPath.reset();

        foldPath.moveTo(0, 0);
        foldPath.lineTo(canvas.getWidth(), 0);
        foldPath.lineTo(canvas.getWidth(), touchPoint.y);
        foldPath.lineTo(0, touchPoint.y);
        foldPath.close();

        canvas.save();
        canvas.clipPath(foldPath);
        canvas.drawBitmap(currentPageBitmap, 0, touchPoint.y - currentPageBitmap.getHeight(), null);
        canvas.restore();

        canvas.save();
        canvas.clipPath(foldPath, Region.Op.DIFFERENCE);
        canvas.drawBitmap(nextPageBitmap, 0, touchPoint.y, null);
        canvas.restore();
    }

    /**
     * Also run by updateBackground, so the shadows are reloaded from resources when the theme
     * changes.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initShadowDrawables() {
        shadowFoldLeft = getResources().getDrawable(R.drawable.shadow_fold_left);
        shadowFoldRight = getResources().getDrawable(R.drawable.shadow_fold_right);
        shadowEdgeRight = getResources().getDrawable(R.drawable.shadow_edge_right);
        shadowEdgeLeft = getResources().getDrawable(R.drawable.shadow_edge_left);
        shadowEdgeBottom = getResources().getDrawable(R.drawable.shadow_edge_bottom);
        shadowEdgeTop = getResources().getDrawable(R.drawable.shadow_edge_top);
        shadowPageEdge = getResources().getDrawable(R.drawable.shadow_fold_right);
    }

    /**
     * Start animation
     */
    private void startAnimation(int delayMillis, MotionEvent event) {
        boolean result = false;

        downPoint.x = downX;
        downPoint.y = downY;

        startX = cornerX;
        startY = cornerY;
        isDiagonalFlip = isDiagonal;
        if (flipMode == FLIP_MODE_EMULATION) {

            if (!hasMoved) {
                setCornerFromTouch(screenWidth, event.getY());
                if (event.getX() < (screenWidth / 2)) {
                    isFlipBackward = false;
                    result = true;
                } else {
                    isFlipBackward = true;
                }
                hasMoved = true;
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
                if (touchPoint.y <= 0) {
                    touchPoint.y = 1;
                } else if (touchPoint.y >= screenHeight) {
                    touchPoint.y = screenHeight - 1;
                }

                // 起始触点根据屏幕区域
                if ((downY > screenHeight / 4) && (downY < screenHeight * 3 / 4) || downX <= screenWidth / 2) {
                    if (event.getY() < screenHeight / 2) {
                        touchPoint.y = 1;
                    } else {
                        touchPoint.y = screenHeight - 1;
                    }
                }
                startX = cornerX;
                startY = cornerY;
                isDiagonalFlip = isDiagonal;

            }

            int dx, dy;
            if (startY > 0) {
                dy = (int) (screenHeight - touchPoint.y - 1);
            } else {
                dy = (int) (1 - touchPoint.y);
            }
            // e.g. width 1080 and height 1920, a forward tap at (900, 1500): the corner is (1080,
            // 1920), y stays 1500 because the tap is not in the middle band and lies on the right
            // half, so dy = 419 and dx = −(1080 + 900) = −1980, ending at x −1080. A back drag or
            // a left-half tap moves the tip 2 × screenWidth to the right.
            if (touchMode == TOUCH_ANIMATION_LEFT) {
                if (startX > 0) {
                    dx = -(int) (screenWidth + touchPoint.x);
                } else {
                    dx = (int) (screenWidth * 2 - touchPoint.x);
                }
                scroller.startScroll((int) touchPoint.x,
                        (int) touchPoint.y,
                        dx,
                        dy, delayMillis);

            } else if (touchMode != TOUCH_ANIMATION_RIGHT && !result) {
                if (startX > 0) {
                    dx = -(int) (screenWidth + touchPoint.x);
                } else {
                    dx = (int) (screenWidth * 2 - touchPoint.x);
                }
                scroller.startScroll((int) touchPoint.x,
                        (int) touchPoint.y,
                        dx,
                        dy, delayMillis);
            } else {
                dx = screenWidth * 2;
                scroller.startScroll((int) touchPoint.x,
                        (int) touchPoint.y,
                        dx,
                        dy, delayMillis);
            }
            invalidate();
        }
    }

    /*
     * To abort scroll animation of the simulation-flipping mode.
     */
    private void abortScrollAnimation() {

        if (!scroller.isFinished() && checkPageFlippable()) {
            scroller.abortAnimation();
        }
    }

    /**
     * To determine whether it can flip by sliding more than the minimum flipping distance.
     */
    private boolean shouldFlip(MotionEvent event) {
        boolean result = true;
        if (flipMode == FLIP_MODE_EMULATION) {

            if (touchMode == TOUCH_ANIMATION_LEFT) {
                result = slideDirection == 1;
            } else {
                result = slideDirection == 2;
            }
        } else if (flipMode == FLIP_MODE_HORIZONTAL || flipMode == FLIP_MODE_SLIDE) {
            if (Math.abs(downPoint.x - touchPoint.x) > minFlipDistance) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Moves chapterIndex and pageIndex one page in the direction given by touchMode, then reports
     * the change. Does nothing while loading or when the current chapter is not cached. The
     * trigger string is used only for logging.
     */
    private void updateChapterAndPageIndex(String trigger) {
        if (isLoading) {
            return;
        }

        TextChapter textChapter = chapters.get(chapterIndex);
        if (textChapter != null) {
            int oldChapterId = textChapter.getChapterId();
            int oldPageIndex = pageIndex;
            // Calculate last and current page and chapter, and check whether it should load
            // further chapters.
            if (touchMode ==TOUCH_ANIMATION_RIGHT_2 || touchMode == TOUCH_ANIMATION_RIGHT) {
                if (pageIndex > 0) {
                     chapterIndex = NumberUtils.parseInt(textChapter.getChapterIndex(), -1);
                    Log.d("aaa", "calcChapterAndPageIndex 1: " + chapterIndex + ", from = " +
                            trigger);
                    pageIndex--;

                } else {
                    // The chapter index steps back only if the provider knows the current chapter.
                    // The last page is taken only when the previous chapter is cached and the
                    // index is above 0; otherwise pageIndex stays 0.
                    TextChapterInfo chapterInfo = (chapterProvider == null) ? null : chapterProvider.getChapterInfo(book, chapterIndex);
                    if (chapterInfo !=null) {
                        chapterIndex--;
                    }
                    Log.d("aaa", "calcChapterAndPageIndex 2: " + chapterIndex + ", from = " + trigger);
                    if (chapterIndex > 0) {

                        TextChapter prevTextChapter = chapters.get(chapterIndex);
                        if (prevTextChapter != null) {
                            pageIndex = prevTextChapter.getPagesCount() - 1;
                        }
                    }

                    // loading neighbour chapters
                    loadNeighbourChapters(chapterIndex);
                }
            }

            if (touchMode ==TOUCH_ANIMATION_LEFT_2 || touchMode == TOUCH_ANIMATION_LEFT) {
                if (pageIndex < textChapter.getPagesCount() - 1) {

                    chapterIndex = NumberUtils.parseInt(textChapter.getChapterIndex(), -1);
                    Log.d("aaa", "calcChapterAndPageIndex 3: " + chapterIndex + ", from = " + trigger);
                    pageIndex++;

                } else {
                    // The next chapter's page index is 0 whether or not that chapter is cached
                    // yet.
                    TextChapterInfo chapterInfo = (chapterProvider == null) ? null : chapterProvider.getChapterInfo(book, chapterIndex);
                    if (chapterInfo != null) {
                        chapterIndex++;
                    }
                    Log.d("aaa", "calcChapterAndPageIndex 4: " + chapterIndex + ", from = " + trigger);
                    pageIndex = 0;

                    // loading neighbour chapters
                    loadNeighbourChapters(chapterIndex);
                }

            }

            // The new chapter id comes from the provider's info rather than the cache, so the
            // listener hears of the change even before the new chapter is loaded.
            TextChapterInfo chapterInfoCached = chapterProvider.getChapterInfo(book, chapterIndex);
            if (pageFlipListener != null && chapterInfoCached != null) {
                pageFlipListener.onPageChanged(oldChapterId,
                        oldPageIndex,
                        chapterInfoCached.getChapterId(),
                        pageIndex);

                if (oldChapterId != chapterInfoCached.getChapterId()) {
                    pageFlipListener.onChapterChanged(chapters.get(chapterIndex));
                }
            }
        }
    }

    // Load prev&next chapters.
    private void loadNeighbourChapters(int chapterIndex) {
        if (book != null) {
            Logging.d("jdoe", "loadNeighbourChapter " + chapterIndex);
            TextChapterInfo info = (chapterProvider == null) ? null : chapterProvider.getChapterInfo(book, chapterIndex);
            if (info != null) {
                final int prevChapterId = info.getIntPreChapterId();
                if (prevChapterId != -1) {
                    int targetIndex = (NumberUtils.parseInt(info.getChapterIndex(), 0) - 1);
                    if (chapterProvider != null) {
                        Logging.d("jdoe", "loading chapter : " + targetIndex);
                        chapterProvider.loadChapter(book, prevChapterId, targetIndex, false, false,
                                this, "4");
                    } else {
                        Logging.e("jdoe", "chapter provider is null");
                    }
                } else {
                    Logging.e("jdoe", "previous chapter id = -1, current chapter :" + info.getChapterIndex());
                }

                final int nextChapterId = info.getIntNextChapterId();
                if (nextChapterId != -1) {
                    int targetIndex = (NumberUtils.parseInt(info.getChapterIndex(), -2) + 1);
                    if (chapterProvider != null) {
                        Logging.d("jdoe", "loading chapter : " + targetIndex);
                        chapterProvider.loadChapter(book, nextChapterId, targetIndex, false, true,
                                this, "5");
                    } else {
                        Logging.e("jdoe", "chapter provider is null");
                    }
                } else {
                    Logging.e("jdoe", "next chapter id = -1, current chapter :" + info.getChapterIndex());
                }

            }
        }
    }

    /**
     * Also clears isSliding, so moves are not blocked by a flip that was in progress when loading
     * began.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        isSliding = false;

    }

    /**
     * Returns false when the current chapter is not cached, when the provider is null, or at a
     * book boundary. The start boundary is page 0 of chapter index 1 or lower while going back;
     * the end boundary is the last page, going forward, of a chapter whose id equals the book's
     * latest chapter count, or of any chapter when book is null. Each boundary notifies its
     * listener once per gesture.
     */
    private boolean checkPageFlippable() {
        if (chapters == null) {
            return false;
        }
        boolean checkPageFlip = true;
        TextChapter textChapter = chapters.get(chapterIndex);
        if (textChapter == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = chapters.size(); i < size; i++) {
                sb.append(chapters.keyAt(i)).append(", ");
            }
            String s = sb.length()>0?sb.substring(0, sb.length() - 1):"";
            Log.w("BookView", "加载当前章节出错: " + chapterIndex + ", 目前存在的--->" + s);
            checkPageFlip = false;
        } else {

            try {
                if (chapterProvider == null) {
                    return false;
                }

                // The first page of the first chapters, notify the listener
                if (pageIndex == 0 && chapterIndex <= 1 && (touchMode == TOUCH_ANIMATION_RIGHT_2 || touchMode == TOUCH_ANIMATION_RIGHT || touchMode ==6)) {
                    checkPageFlip = false;
                    if (!hasNotifiedStart) {
                        hasNotifiedStart = true;
                        if (pageFlipListener != null) {
                            pageFlipListener.onNeedPreviousChapter(-1);
                        }
                    }
                }

                // The last page of the latest chapter, notify the listener
                if ((book == null || textChapter.getChapterId() == book.getLatestChapterCount())
                        && pageIndex == textChapter.getPagesCount() - 1
                        && (touchMode == TOUCH_ANIMATION_LEFT
                        || touchMode == TOUCH_ANIMATION_LEFT_2 || touchMode == 5)) {

                    checkPageFlip = false;
                    if (!hasNotifiedEnd) {
                        hasNotifiedEnd = true;
                        if (pageFlipListener != null) {
                            pageFlipListener.onNeedNextChapter(-1);
                        }
                    }
                }
            } catch (Exception ex) {
                String exceptionMsg =  HMApp.getApp().getString(R.string
                        .bookview_can_flip);
                ExceptionHandler.reportError("error.bookview", new Exception(exceptionMsg, ex));
            }
        }
        return checkPageFlip;
    }

    /**
     * Delivery point for chapters requested from the provider with this view as the listener. If
     * the user is not touching and the chapter is the current one, the flip direction is cancelled
     * so the slide modes show the loaded page flat rather than mid-flip.
     */
    @Override
    public void onChapterLoaded(TextChapter chapter, boolean isCurrentChapter) {
        if (!isTouchDown && isCurrentChapter) {
            flipDirection = FLIP_CANCEL;
        }
        addChapter(chapter, isCurrentChapter);
    }

    public void setOnPayButtonClickListener(OnPayButtonClickListener onPayButtonClickListener) {
        this.payButtonListener = onPayButtonClickListener;
    }

    public void setOnPageFlipListener(OnPageFlipListener pageFlipListener) {
        this.pageFlipListener = pageFlipListener;
    }

    public Book getBook() {
        return book;
    }

    /**
     * Sets the book and clears the loaded chapters.
     */
    public void setBook(Book book) {
        this.book = book;

        loadedChapterKeys.clear();
        if (chapters != null) {
            chapters.clear();
        }

        postInvalidate();
    }

    /**
     * Linear scan of the cached chapters by id; null when none matches.
     */
    public TextChapter findChapterById(int chapId) {
        for (int i = 0, size = chapters.size(); i < size; i++) {
            TextChapter textChapter = chapters.valueAt(i);
            if (textChapter != null && textChapter.getChapterId() == chapId) {
                return textChapter;
            }
        }

        return null;
    }

    /**
     * Null when the chapter at chapterIndex is not cached.
     */
    public TextChapter getCurrentChapter() {
        return chapters.get(chapterIndex);
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public boolean isChaptersEmpty() {
        return chapters.size() == 0;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Any exception from getPage is reported, and null is returned.
     */
    public TextChapter.PageInfo getCurrentPage() {
        TextChapter.PageInfo currentPage = null;

        try {
            if (chapters != null) {
                TextChapter chapter = chapters.get(chapterIndex);
                if (chapter != null) {
                    currentPage = chapter.getPage(pageIndex);
                }
            }
        } catch (Exception ex) {
            String exceptionMsg = HMApp.getApp().getString(R.string
                    .bookview_get_currentpage);
            ExceptionHandler.reportError("error.bookview",
                    new Exception(exceptionMsg, ex));
            currentPage = null;
        }
        return currentPage;
    }

    /**
     * A missing file gives a null typeface, which is passed on to the renderer, this view's paint
     * and the shared text paint. Pages are redrawn only when needRefresh is set, without
     * re-paginating.
     */
    public void setTypefacePath(String typefacePath, boolean needRefresh) {
        Typeface typeface = loadTypeface(typefacePath);
        PageRenderer.getInstance().setTypeface(typeface);
        if (paint != null) {
            paint.setTypeface(typeface);
        }
        if (ReadSettings.getPaint() != null) {
            ReadSettings.getPaint().setTypeface(typeface);
        }
        if (needRefresh) {
            refreshPages("setTypeface");
        }
    }

    /**
     * Returns null for an empty path or a file that does not exist.
     */
    public static Typeface loadTypeface(String typefacePath) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(typefacePath)) {
            File file = new File(typefacePath);
            if (file.exists()) {
                typeface = Typeface.createFromFile(typefacePath);
            }

        }
        return typeface;
    }

    public int getFlipMode() {
        return flipMode;
    }

    /**
     * Takes effect on the next frame and the next gesture; no redraw is requested here.
     */
    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    /**
     * Decodes the theme background at half resolution; any exception, including a missing theme,
     * is printed and gives null.
     */
    public static Bitmap getThemeBackgroundBitmap() {
        Bitmap backgroundBitmap = null;
        try {
            ReadTheme theme = ReadSettings.getTheme();
            Resources resources = HMApp.getApp().getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            backgroundBitmap = BitmapFactory.decodeResource(resources, theme.getBackground(),
                    options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backgroundBitmap;
    }

    public void updateBackground() {
        backgroundBitmap = getThemeBackgroundBitmap();
        initShadowDrawables();
        if (ReadSettings.getTheme() != null) {
            backgroundColor = ReadSettings.getTheme()
                    .getBackgroundColor();
        }
        refreshPages("updateBackground");
    }

    /**
     * Draws the current page into both bitmaps, so whichever bitmap the active mode shows, the
     * page is right. The ad view is passed only on the chapter's last page: with 12 pages, index
     * 11 gets it, and index 12 returns without drawing or invalidating. A chapter that is not
     * cached also returns early.
     */
    public void refreshPages(String action) {
        Logging.d("jdoe", "update book from : " + action);
        if (chapters != null) {
            TextChapter chapter = chapters.get(chapterIndex);
            if (chapter == null ||
                    pageIndex < 0 || pageIndex > chapter.getPagesCount() - 1) {
                return;
            }

            if (pageIndex == chapter.getPagesCount() - 1) {
                PageRenderer.getInstance()
                        .drawPage(book, chapter, chapter.getPage(pageIndex), nextPageCanvas,
                                backgroundBitmap, stickAdView, chapterProvider
                                        .getHighlightSentence());
                PageRenderer.getInstance()
                        .drawPage(book, chapter, chapter.getPage(pageIndex), pendingPageCanvas,
                                backgroundBitmap, stickAdView, chapterProvider
                                        .getHighlightSentence());
                Logging.d("rroe", "update1: " + action + ": currentPageIndex: " + pageIndex);
            } else {
                TextChapter.PageInfo pageInfo = chapter.getPage(pageIndex);
                PageRenderer.getInstance()
                        .drawPage(book, chapter, pageInfo, nextPageCanvas, backgroundBitmap,
                                null, chapterProvider.getHighlightSentence());
                PageRenderer.getInstance()
                        .drawPage(book, chapter, pageInfo, pendingPageCanvas,
                                backgroundBitmap, null, chapterProvider.getHighlightSentence());
                Logging.d("rroe", "update2: " + action + ": currentPageIndex: " + pageIndex);
                Logging.d("rroe", "update2: " + action + ": Text: " + pageInfo);
            }
        }
        postInvalidate();
    }



    /**
     * Jumps straight to a page. Neighbour chapters are requested whenever the chapter changes,
     * even if the target is not cached. The indices change only when both the current and the
     * target chapter are cached, and pageIndex is not checked against the chapter, so refreshPages
     * skips drawing when it is out of range.
     */
    public void flipToChapterPage(int chapterIndex, int pageIndex) {
        TextChapter currentTextChapter = chapters.get(this.chapterIndex);
        TextChapter toTextChapter = chapters.get(chapterIndex);

        if (this.chapterIndex != chapterIndex) {
            loadNeighbourChapters(chapterIndex);
        }

        if (toTextChapter != null && currentTextChapter != null) {
            if (pageFlipListener != null) {
                pageFlipListener.onFlipStarted();
            }
            int lastChapterId = currentTextChapter.getChapterId();
            int lastPageIndex = this.pageIndex;

            this.chapterIndex = chapterIndex;
            Logging.d("aaa", "flipToByPageIndex: " + this.chapterIndex);

            this.pageIndex = pageIndex;

            if (pageFlipListener != null) {
                pageFlipListener.onPageChanged(lastChapterId, lastPageIndex,
                        toTextChapter.getChapterId(), this.pageIndex);

                if (lastChapterId != toTextChapter.getChapterId()) {
                    pageFlipListener.onChapterChanged(toTextChapter);
                }
            }

            refreshPages("flipToByPageIndex");
        } else {
            Logging.d("TAG", "has not textChapter, chapterIndex:" + chapterIndex);
        }
    }
    /**
     * Jumps to the page of a cached chapter that contains the given text offset, using
     * offset2PageIndex. Online, neighbours are always requested; offline, only when the previous
     * page index was 0. The direction is cancelled so the new page is drawn flat.
     */
    public void flipToChapterIndex(int chapterIndex, int offset) {
        TextChapter currentTextChapter = chapters.get(this.chapterIndex);
        TextChapter toTextChapter = chapters.get(chapterIndex);

        if (toTextChapter != null && currentTextChapter != null) {
            int lastChapterId = currentTextChapter.getChapterId();
            int lastPageIndex = this.pageIndex;
            if (!IflyHelper.isConnectNetwork(HMApp.getApp())) {
                if(lastPageIndex == 0) {
                    loadNeighbourChapters(chapterIndex);
                }
            } else {
                loadNeighbourChapters(chapterIndex);
            }

            this.chapterIndex = chapterIndex;
            Log.d("aaa", "flipToByIndex: " + this.chapterIndex);

            this.pageIndex = chapters.get(this.chapterIndex).offset2PageIndex(offset);

            if (pageFlipListener != null) {
                pageFlipListener.onPageChanged(lastChapterId, lastPageIndex,
                        toTextChapter.getChapterId(), pageIndex);

                if (lastChapterId != toTextChapter.getChapterId()) {
                    pageFlipListener.onChapterChanged(toTextChapter);
                }
            }
            flipDirection = FLIP_CANCEL;
            refreshPages("flipToByIndex");
        } else {
            Logging.d("TAG", "has not textChapter, chapterIndex:" + chapterIndex);
        }
    }

    /**
     * Text start offset of the current page, or 0 when nothing is cached or the page is missing.
     */
    public int getCurrentStartPosition() {
        if (chapters.size() == 0) {
            return 0;
        }

        TextChapter textChapter = chapters.get(chapterIndex);
        if (textChapter == null) {
            return 0;
        }

        TextChapter.PageInfo pageInfo = textChapter.getPage(pageIndex);
        return pageInfo == null ? 0 : pageInfo.startPosition;
    }

    /**
     * Runs pagination asynchronously from the start position of the current page.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void paginateAsync(int flipPageIndex) {
        // The current page's start offset is taken before the task runs and passed to PaginateTask
        // as its argument.
        int currentOffset = getCurrentStartPosition();
        AsyncTask<Integer, Void, Integer> task = new PaginateTask(this);

        // executeOnExecutor exists only from API 11; older releases fall back to execute.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentOffset);
        } else {
            task.execute(currentOffset);
        }
    }

    /**
     * Sizes the bitmaps to the screen, not the view, and uses RGB_565, so pages carry no alpha.
     * New bitmaps start blank, so a caller replacing them must call refreshPages before they show
     * a page.
     */
    public void initBitmaps() {
        screenWidth = CommonUtils.getScreenWidth(getContext());
        screenHeight = CommonUtils.getScreenHeight(getContext());
        screenDiagonal = (float) Math.hypot(screenWidth, screenHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        if (!isInEditMode() && ReadSettings.getTheme() != null) {
            backgroundBitmap = BitmapFactory.decodeResource(HMApp.getApp().getResources(),
                    ReadSettings.getTheme().getBackground(),
                    options);
        }

        // Create canvas
        currentPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap
                .Config.RGB_565);
        nextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap
                .Config.RGB_565);
        nextPageCanvas = new Canvas(currentPageBitmap);
        pendingPageCanvas = new Canvas(nextPageBitmap);

    }

    /**
     * Posts one of two runnables after 10 ms, chosen by whether an ad view is set and the current
     * page is the chapter's last.
     */
    public void setStickADView(View avView) {
        stickAdView = avView;

        if (stickAdView != null && isLastPageOfChapter()) {
            postDelayed(new LastPageAdRunnable(this), 10);
        }else{
            postDelayed(new NormalPageAdRunnable(this), 10);
        }
    }

    /**
     * False when the current chapter is not cached.
     */
    public boolean isLastPageOfChapter() {
        TextChapter currentTextChapter = getCurrentChapter();
        if (currentTextChapter != null && pageIndex == currentTextChapter.getPagesCount() - 1) {
            return true;
        } else {
            return false;
        }
    }

    public interface OnPayButtonClickListener {
        void onPayButtonClick(TextChapter textChapter);
    }

    /**
     * Callbacks of the flip logic; the two boundary callbacks are always called with −1 in this
     * view.
     */
    public interface OnPageFlipListener {

        void onCenterTapped();

        void onPageChanged(int lastChapterId, int lastPageIndex, int currentChapterId,
                           int currentPageIndex);

        void onChapterChanged(TextChapter textChapter);

        void onNeedPreviousChapter(int chapterIndex);

        void onNeedNextChapter(int chapterIndex);

        void onFlipStarted();

        void onFlipFinished();
    }

    /**
     * Adds nothing to TextChapter.
     */
    public static class PlaceholderTextChapter extends TextChapter {

    }

    /**
     * Chapter data source. getChapterInfo is keyed by chapter index, loadChapter delivers its
     * result to the given listener, and getHighlightSentence is passed to every page render.
     */
    public interface ChapterProvider {

        HighlightSentence getHighlightSentence();

        public TextChapterInfo getChapterInfo(Book book, int chapterIndex);

        public void loadChapter(Book book, int chapterId, int chapterAbsoluteIndex,
                                boolean isCurrentChapter, boolean isNext, TextBookListener textBookListener,
                                String from);

    }

}
