/*
 * Shows book pages and turns them by touch. A PageDataModel supplies PageDrawers that paint the
 * current page into frontBitmap and a neighbouring page into backBitmap, and the active
 * PageFlipper composes the two in onDraw from moveDirection and flipDirection. Touches go from
 * processTouchEvent to handleTouchEvent, which starts a flip when a drag passes touchSlop or a
 * side tap picks one. On release it either starts the Scroller, so computeScroll animates and
 * commits the turn at the end, or commits at once. Nothing reacts to touch until a model with
 * pages and a flip mode are set.
 */
package com.alnedex.hmreader.common.widget.bookview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.common.widget.bookview.animation.CurlPageRenderer;
import com.alnedex.hmreader.common.widget.bookview.animation.NoFlipAnimation;
import com.alnedex.hmreader.common.widget.bookview.animation.SlidePageRenderer;
import com.alnedex.hmreader.common.widget.bookview.util.CanvasUtils;

public class BookView extends View implements PageDrawer.DrawerListener {
    /**
     * These start as the screen size and become the view size in onSizeChanged, but only when the
     * height changes.
     */
    private int viewWidth;
    private int viewHeight;
    private PageDataModel dataModel;
    /**
     * Both bitmaps are allocated once at screen size in RGB_565, two bytes per pixel, so a
     * 1080x1920 screen costs about 4 MB each. Front holds the current page and back holds the page
     * being flipped in.
     */
    private Bitmap backBitmap;
    private Bitmap frontBitmap;
    private Canvas backCanvas;
    private Canvas frontCanvas;
    private PageDrawer frontDrawer;
    private PageDrawer backDrawer;
    /**
     * The front drawer returns this each time it paints. On a release without a drag, it may
     * consume the tap before zone handling.
     */
    private GestureFilter gestureFilter;
    private Scroller scroller;
    private PageFlipper pageFlipper;
    private Paint paint;
    // Direction values: 0 = none, 1 and 2 = the two flip directions
    private int moveDirection = 0;
    /**
     * flipDirection follows the latest horizontal step only while a flip is under way, whereas
     * dragDirection is updated on every move and on release.
     */
    private int flipDirection = 0; //当前翻页的方向
    private int dragDirection = 0; //当前滑动的方向
    /**
     * This is the x of the previous event. Direction checks compare against it before it is
     * overwritten.
     */
    private float lastX = 0;
    /**
     * True from startScroll until the animation ends in computeScroll or a new down cuts it short.
     */
    private boolean scrolling = false;
    /**
     * 0 means idle, 1 means a drag passed touchSlop and started a flip, and 2 means the release
     * animation is running. Each assignment is reported to flipStateListener.
     */
    private int flipState = 0;
    private BookViewTheme theme;
    private FlipStateListener flipStateListener;
    private ForceMoveListener forceMoveListener;
    private PopupMenuListener popupMenuListener;
    /**
     * A copy of the latest down, taken from the MotionEvent pool because the framework reuses
     * dispatched events. It is recycled when the next down arrives.
     */
    private MotionEvent downEvent;
    /**
     * The time of the last up or cancel. A real down within 100 ms of it is dropped.
     */
    private long lastTouchTime = 0;

    public static int touchSlop;

    public void setDataModel(PageDataModel dataModel) {
        this.dataModel = dataModel;
        // When the model already has pages, the current page's drawer is built and painted into
        // the front bitmap at once.
        if (dataModel.hasPages())
            setFrontDrawer(null);
    }

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public BookView(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        scroller = new Scroller(context);
        // The bitmaps use the screen size, not the view size, and are not reallocated when the
        // view size changes.
        viewWidth = CommonUtils.getScreenWidth(context);
        viewHeight = CommonUtils.getScreenHeight(context);
        frontBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        backBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        frontCanvas = new Canvas(frontBitmap);
        backCanvas = new Canvas(backBitmap);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // API 11 to 20 draws in a software layer and API 21 and above in a hardware layer. Below
        // 11 the layer type is left unchanged.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 20)
            setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        else if (Build.VERSION.SDK_INT >= 11)
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void setFlipStateChangedListener(FlipStateListener listener) {
        flipStateListener = listener;
    }

    public void setForceMoveListener(ForceMoveListener listener) {
        forceMoveListener = listener;
    }

    public void setBookViewTheme(BookViewTheme theme) {
        // A null theme is ignored and the current one is kept.
        if (theme == null)
            return;

        getBookViewBackground();
        this.theme = theme;
        if (pageFlipper != null) {
            pageFlipper.setTheme(theme);
        }
        refreshPages();
    }

    public BookViewTheme getBookViewTheme() {
        return theme;
    }

    public void setOnPopupMenuListener(PopupMenuListener listener) {
        popupMenuListener = listener;
    }

    private void abortScroll() {
        scroller.abortAnimation();
        scrolling = false;
    }

    /**
     * Repaints both bitmaps with the existing drawers, or only the background where a drawer is
     * missing. Painting the front also replaces gestureFilter. It does nothing until the model has
     * pages.
     */
    public void refreshPages() {
        if (dataModel == null || !dataModel.hasPages())
            return;

        Bitmap backgroundBitmap = getBookViewBackground();
        if (frontDrawer != null)
            gestureFilter = frontDrawer.drawPage(frontCanvas, backgroundBitmap);
        else
            CanvasUtils.drawBackground(frontCanvas, backgroundBitmap);
        if (backDrawer != null)
            backDrawer.drawPage(backCanvas, backgroundBitmap);
        else
            CanvasUtils.drawBackground(backCanvas, backgroundBitmap);
        invalidate();
    }

    /**
     * Rebuilds the front drawer from the model's current page and posts an invalidate; the back
     * drawer is kept.
     */
    public void resetPages() {
        setFrontDrawer(null);
        postInvalidate();
    }

    /**
     * Rebuilds the front page and, while a flip is under way, the back page for that direction.
     * With no direction the back drawer is only dropped, and the back bitmap keeps its last
     * content. dataModel must be set.
     */
    public void updatePages() {
        if (dataModel.hasPages()) {
            setFrontDrawer(null);
            if (moveDirection == 2) {
                setBackDrawer(dataModel.createNextDrawer(this));
            } else if (moveDirection == 1) {
                setBackDrawer(dataModel.createPrevDrawer(this));
            } else {
                backDrawer = null;
            }
            postInvalidate();
        }
    }

    /**
     * Feeds a synthetic down, move and up through processTouchEvent, marked as simulated so the
     * 100 ms down filter is skipped. With width 1080 and touchSlop 24, the down is at 1079 and the
     * release at 1055. The offset of -24 does not pass the slop, so no drag starts, and a release
     * in the right third turns forward through the tap path when getNextState is 1 or 2.
     */
    public void simulateNextPage() {
        if (this.pageFlipper == null
                || dataModel == null
                || !dataModel.hasPages()
                || pageFlipper.getTouchState() != 1) {
            return;
        }
        int x = viewWidth - 1;
        int y = viewHeight / 2 + 1;
        int x1 = viewWidth - touchSlop - 1;
        long downTime = System.currentTimeMillis();

        // The action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP.
        MotionEvent firstEvent = MotionEvent.obtain(downTime, downTime, 0, x, y, 0);
        MotionEvent moveEvent = MotionEvent.obtain(downTime + 1, downTime + 1, 2, x1, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(downTime + 2, downTime + 2, 1, x1, y, 0);

        processTouchEvent(firstEvent, true);
        processTouchEvent(moveEvent, true);
        processTouchEvent(upEvent, true);
    }

    /**
     * Drags from the left edge to touchSlop + 1, one pixel past the slop. With touchSlop 24, the
     * move to x 25 gives an offset of 25, which is greater than 24, so checkFlipStart sets
     * moveDirection 2 when getPrevState is 1 or 2. The same move sets flipDirection 2, so the
     * release completes the backward turn.
     */
    public void simulatePrevPage() {
        if (this.pageFlipper == null
                || dataModel == null
                || !dataModel.hasPages()
                || pageFlipper.getTouchState() != 1) {
            return;
        }
        int y = viewHeight / 2 + 1;
        int x = touchSlop + 1;
        int x1 = 0;
        long downTime = System.currentTimeMillis();
        MotionEvent firstEvent = MotionEvent.obtain(downTime, downTime, 0, x1, y, 0);
        MotionEvent moveEvent = MotionEvent.obtain(downTime + 1, downTime + 1, 2, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(downTime + 2, downTime + 2, 1, x, y, 0);
        processTouchEvent(firstEvent, true);
        processTouchEvent(moveEvent, true);
        processTouchEvent(upEvent, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap backgroundBitmap = getBookViewBackground();
        // With pages and a flipper, the flipper composes both bitmaps. With pages but no flipper,
        // only the background is stretched over the view. Without pages, CanvasUtils paints the
        // background alone.
        if (dataModel != null
                && dataModel.hasPages()) {
            if (pageFlipper != null) {
                pageFlipper.drawFlip(canvas, frontBitmap, backBitmap, moveDirection, flipDirection);
            } else {
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled())
                    canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, viewWidth, viewHeight), null);
            }
        } else {
            CanvasUtils.drawBackground(canvas, backgroundBitmap);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!scrolling || pageFlipper == null)
            return;

        // This runs on each draw pass. While computeFlipScroll returns false another frame is
        // posted; once it returns true or the Scroller finishes, the flip ends here.
        if (scroller.computeScrollOffset()) {
            if (!pageFlipper.computeFlipScroll(scroller)) {
                Log.d("BookView", "正在滚动...");
                postInvalidate();
                return;
            } else {
                abortScroll();
            }
        }
        scrolling = false;
        Log.d("BookView", "滚动结束!!!");
        Log.d("BookView", "--------------");

        // The turn is committed only when the release direction matches the drag: move 2 with flip
        // 2 goes back a page and move 1 with flip 1 goes forward. A release the other way keeps
        // the current page, so the flip snaps back.
        if (moveDirection == 2) {
            if (flipDirection == 2) {
                dataModel.turnToPrevPage();
            }
        } else if (moveDirection == 1) {
            if (flipDirection == 1) {
                dataModel.turnToNextPage();
            }
        }
        moveDirection = 0;
        flipDirection = 0;
        dragDirection = 0;
        // The front is rebuilt from the model's new current page and the back drawer is dropped
        // before state 0 is reported.
        setFrontDrawer(null);
        setBackDrawer(null);
        postInvalidate();
        flipState = 0;
        if (flipStateListener != null) {
            flipStateListener.onFlipStateChanged(flipState);
        }
    }

    private boolean handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            recycleDownEvent();
            downEvent = MotionEvent.obtain(event);
            // A down during a release animation finishes it at once. The turn is committed as
            // computeScroll would, and abortScroll clears scrolling so computeScroll cannot commit
            // the same turn again.
            if (scrolling) {
                // startScroll is reached only after both directions are non-zero, so this check
                // guards that invariant.
                if (moveDirection == 0 || flipDirection == 0)
                    throw new IllegalStateException("当前滑动状态不正确");
                if (moveDirection == 2) {
                    if (flipDirection == 2) {
                        dataModel.turnToPrevPage();
                    }
                } else if (moveDirection == 1) {
                    if (flipDirection == 1) {
                        dataModel.turnToNextPage();
                    }
                }
                setFrontDrawer(null);
                setBackDrawer(null);
                abortScroll();
                flipState = 0;
                if (flipStateListener != null) {
                    flipStateListener.onFlipStateChanged(flipState);
                }
            }
            lastX = event.getX();
            moveDirection = 0;
            flipDirection = 0;
            dragDirection = 0;
            pageFlipper.onTouchDown(downEvent);
            postInvalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Order matters here: checkFlipStart and both direction updates compare against
            // downEvent and lastX before lastX moves to this event.
            checkFlipStart(event);
            updateFlipDirection(event);
            updateDragDirection(event);
            pageFlipper.onTouchMove(event, moveDirection, flipDirection);
            lastX = event.getX();
            postInvalidate();
        } else if (NumberUtils.isIn(action, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            updateDragDirection(event);
            PointF offset = getMoveOffset(event);
            // No drag passed touchSlop, so the release counts as a tap. The gesture filter is
            // asked first; then a tap that starts and ends in the middle third and moves no more
            // than touchSlop opens the popup menu.
            if (moveDirection == 0) {
                int currZone = getTouchZone(event);
                int downZone = getTouchZone(downEvent);
                int nextState = dataModel.getNextState();
                int prevState = dataModel.getPrevState();
                if (gestureFilter != null && gestureFilter.intercept(downEvent, event))
                    return true;
                if (currZone == 2 && downZone == 2
                        && Math.abs(offset.x) <= touchSlop) {
                    if (popupMenuListener != null)
                        popupMenuListener.onPopupMenu();
                    return true;
                }

                // A tap in the left third goes back when the previous page has state 1 or 2 and
                // the last step was not leftward. The right third mirrors this for going forward.
                // With no drag step, dragDirection is set as if swiping toward that page.
                if (currZone == 1 && downZone == 1) {
                    if (NumberUtils.isIn(prevState, 2, 1)) {
                        if (dragDirection != 1) {
                            flipDirection = 2;
                            moveDirection = 2;
                        }
                    }
                    if (dragDirection == 0) {
                        dragDirection = 2;
                    }
                } else if (currZone == 3 && downZone == 3) {
                    if (NumberUtils.isIn(nextState, 2, 1)) {
                        if (dragDirection != 2) {
                            flipDirection = 1;
                            moveDirection = 1;
                        }
                    }
                    if (dragDirection == 0) {
                        dragDirection = 1;
                    }
                }
                // No flip was chosen. If the blocked side has state 0, the force-move listener
                // gets the direction; for example, a right-third tap with getNextState 0 reports
                // 1.
                if (moveDirection == 0) {
                    postInvalidate();
                    if (dragDirection == 1 && nextState == 0) {
                        if (forceMoveListener != null) {
                            forceMoveListener.onForceMove(1);
                        }
                    } else if (dragDirection == 2 && prevState == 0 && forceMoveListener != null) {
                        forceMoveListener.onForceMove(2);
                    }
                    return true;
                }
                // A flip started by a tap never went through checkFlipStart, so the back page may
                // still be missing.
                if (backDrawer == null) {
                    if (moveDirection == 1) {
                        setBackDrawer(dataModel.createPrevDrawer(this));
                    } else {
                        setBackDrawer(dataModel.createNextDrawer(this));
                    }
                }
            } else {
                // During a drag, the final step decides the outcome. A release with no horizontal
                // change keeps the last flipDirection, or if none was set, completes the move.
                float currentX = event.getX();
                if (currentX > lastX) {
                    flipDirection = 2;
                } else if (currentX < lastX) {
                    flipDirection = 1;
                } else if (flipDirection == 0) {
                    flipDirection = moveDirection;
                }
            }
            // isAnimating is read before onTouchUp. When the flipper does not animate or returns a
            // zero delta, the turn is committed immediately by the same matching rule as
            // computeScroll, and all directions reset.
            boolean isAnimating = pageFlipper.isAnimating();
            ScrollDelta delta = pageFlipper.onTouchUp(event, moveDirection, flipDirection);
            if (!isAnimating || !startScroll(delta)) {
                boolean redraw = false;
                if (moveDirection == 1 && flipDirection == 1) {
                    dataModel.turnToNextPage();
                    redraw = true;
                } else if (moveDirection == 2 && flipDirection == 2) {
                    dataModel.turnToPrevPage();
                    redraw = true;
                }
                if (redraw) {
                    setFrontDrawer(null);
                    setBackDrawer(null);
                }
                dragDirection = 0;
                flipDirection = 0;
                moveDirection = 0;
                flipState = 0;
                if (flipStateListener != null) {
                    flipStateListener.onFlipStateChanged(flipState);
                }
            }
            postInvalidate();
        }
        return true;
    }

    private boolean handleUnusedTouch(MotionEvent event) {
        return false;
    }

    private boolean processTouchEvent(MotionEvent event, boolean fromSimulation) {
        boolean handled = false;
        try {
            if (!isEnabled()) {
                return handled;
            }
            if (pageFlipper == null || dataModel == null || !dataModel.hasPages()) {
                return handled;
            }
            // A real down within 100 ms of the last up or cancel is dropped. An up at 1000 ms
            // blocks a down at 1080 ms but not one at 1101 ms.
            if (!fromSimulation) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && System.currentTimeMillis() - lastTouchTime <= 100) {
                    return handled;
                }
            }
            // Events are handled only while the flipper reports touch state 1; otherwise
            // handleUnusedTouch returns false.
            if (pageFlipper.getTouchState() == 1) {
                handled = handleTouchEvent(event);
            } else {
                handled = handleUnusedTouch(event);
            }
        } finally {
            // This runs even on early returns and for simulated events, so a real tap right after
            // simulateNextPage can be dropped.
            if (NumberUtils.isIn(event.getAction(), MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)) {
                lastTouchTime = System.currentTimeMillis();
            }
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return processTouchEvent(event, false);
    }

    /**
     * Starts a flip once the horizontal offset from the down point passes touchSlop and the model
     * allows that side, meaning state 1 or 2. With touchSlop 24, an offset of 30 selects
     * moveDirection 2 and an offset of -30 selects 1. It then reports state 1 and paints both
     * bitmaps.
     */
    private void checkFlipStart(MotionEvent event) {
        if (moveDirection == 0) {
            PointF offset = getMoveOffset(event);
            if (offset.x > touchSlop) {
                if (NumberUtils.isIn(dataModel.getPrevState(), 2, 1)) {
                    moveDirection = 2;
                }
            } else if (offset.x < -touchSlop) {
                if (NumberUtils.isIn(dataModel.getNextState(), 2, 1)) {
                    moveDirection = 1;
                }
            }

            if (moveDirection != 0) {
                flipState = 1;
                if (flipStateListener != null) {
                    flipStateListener.onFlipStateChanged(flipState);
                }
                if (frontDrawer == null) {
                    setFrontDrawer(null);
                }
                if (moveDirection == 2) {
                    setBackDrawer(dataModel.createNextDrawer(this));
                } else {
                    setBackDrawer(dataModel.createPrevDrawer(this));
                }
            }
        }
    }

    /**
     * Equal x keeps the previous flipDirection, and before a flip starts it stays 0.
     */
    private void updateFlipDirection(MotionEvent event) {
        if (moveDirection != 0) {
            float curr = event.getX();
            if (curr > lastX) {//right
                flipDirection = 2;
            } else if (curr < lastX) {//left
                flipDirection = 1;
            }
        }
    }

    private void updateDragDirection(MotionEvent event) {
        float currentX = event.getX();
        if (currentX > lastX) {
            dragDirection = 2;
        } else if (currentX < lastX) {
            dragDirection = 1;
        }
    }

    private PointF getMoveOffset(MotionEvent event) {
        PointF offset = new PointF();
        offset.x = event.getX() - downEvent.getX();
        offset.y = event.getY() - downEvent.getY();
        return offset;
    }

    // Zones: 1 = left third, 2 = middle, 3 = right third
    private int getTouchZone(MotionEvent event) {
        // The view is split into integer thirds of the laid-out width. For 1080 px, x below 360 is
        // zone 1, x above 720 is zone 3, and 360 to 720 inclusive is zone 2.
        int viewWidth = getWidth();
        float x = event.getX();
        int zone;
        if (x < viewWidth / 3) {
            zone = 1;
        } else if (x > viewWidth * 2 / 3) {
            zone = 3;
        } else {
            zone = 2;
        }
        return zone;
    }

    private void recycleDownEvent() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }

    // Modes: 0 = curl, 1 = no animation, 2 = slide; anything else falls back to slide
    public void setPageFlipMode(int mode) {
        // A new renderer is built only when the mode differs from the current one, so selecting
        // the same mode again keeps the renderer and its state.
        if (pageFlipper == null || mode != pageFlipper.getFlipMode()) {
            if (mode == 2) {
                pageFlipper = new SlidePageRenderer(viewWidth, viewHeight);
            } else if (mode == 1) {
                pageFlipper = new NoFlipAnimation();
            } else if (mode == 0) {
                pageFlipper = new CurlPageRenderer(this, viewWidth, viewHeight);
            } else {
                pageFlipper = new SlidePageRenderer(viewWidth, viewHeight);
            }
            pageFlipper.setPaint(paint);
            if (pageFlipper != null && this.theme != null) {
                pageFlipper.setTheme(theme);
            }
        }
    }

    /**
     * A zero delta returns false, so the caller commits the turn at once. Otherwise the Scroller
     * runs for the theme's flip duration, which means a theme must be set, and state 2 is
     * reported.
     */
    private boolean startScroll(ScrollDelta delta) {
        boolean scrollFlag;
        if (delta.dx == 0 && delta.dy == 0) {
            scrollFlag = false; //no move
        } else {
            scrolling = true;
            Log.d("BookView", "---------------------");
            Log.d("BookView", "开始滚动");
            scroller.startScroll(delta.startX, delta.startY, delta.dx, delta.dy, theme.getFlipDuration());
            flipState = 2;
            if (flipStateListener != null) {
                flipStateListener.onFlipStateChanged(flipState);
            }
            scrollFlag = true;
        }
        return scrollFlag;
    }

    /**
     * A null drawer means the model's current page, so dataModel must be set. The listener is
     * attached after the first paint, and a later ready callback repaints through onDrawerReady.
     */
    private void setFrontDrawer(PageDrawer drawer) {
        Bitmap backgroundBitmap = getBookViewBackground();
        if (drawer != null) {
            frontDrawer = drawer;
        } else {
            frontDrawer = dataModel.createCurrentDrawer(this);
        }
        gestureFilter = frontDrawer.drawPage(frontCanvas, backgroundBitmap);
        frontDrawer.setDrawerListener(this);

    }

    /**
     * A null drawer clears backDrawer without repainting the back bitmap.
     */
    private void setBackDrawer(PageDrawer drawer) {
        Bitmap backgroundBitmap = getBookViewBackground();
        backDrawer = drawer;
        if (backDrawer != null) {
            backDrawer.drawPage(backCanvas, backgroundBitmap);
            backDrawer.setDrawerListener(this);
        }
    }

    @Override
    public void onDrawerReady(PageDrawer drawer) {
        Runnable refresh = new RefreshRunnable(this);
        post(refresh);
    }

    private Bitmap getBookViewBackground() {
        return theme != null ? theme.getBackgroundBitmap() : null;
    }

    public int getFlipState() {
        return flipState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a height change is acted on. The model is given the canvas height, which stays the
        // screen height the bitmaps were created with.
        if (h != oldh) {
            viewWidth = w;
            viewHeight = h;
            if (dataModel != null && dataModel.hasPages()) {
                dataModel.onViewSizeChanged(w, h, oldw, oldh, frontCanvas.getHeight());
            }

            if (pageFlipper != null) {
                pageFlipper.setViewSize(w, h, oldw, oldh);
            }
            refreshPages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (theme != null)
            theme.release();
    }

    /**
     * This is the height of the page bitmaps, fixed at the screen height from initialize rather
     * than the view height.
     */
    public int getContentCanvasHeight() {
        return frontCanvas.getHeight();
    }

    public int getMoveDirection() {
        return moveDirection;
    }

    public interface FlipStateListener {
        void onFlipStateChanged(int i);
    }

    /**
     * Called when a tap that started no flip meets a page state of 0. The value 1 means going
     * forward was blocked, and 2 means going back was blocked.
     */
    public interface ForceMoveListener {
        void onForceMove(int moveDirection);
    }

    /**
     * Called for a short tap that starts and ends in the middle third.
     */
    public interface PopupMenuListener {
        void onPopupMenu();
    }
}
