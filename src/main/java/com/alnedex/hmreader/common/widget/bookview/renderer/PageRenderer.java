/*
 * Draws one reader page onto a Canvas according to an integer page type and returns a
 * GestureFilter for the touch areas of what was drawn. drawPage paints the background and then
 * picks one screen: chapter text with a highlighted range and an optional last-page bitmap from
 * the BookChapterModel, a loading message, a pay prompt with one outlined button, a network-error
 * screen with a retry button, or a no-text screen with two buttons. Paints, bitmaps, paddings and
 * one string sit in static fields that are created lazily on first use, so all instances share,
 * and reconfigure, the same Paint objects. Callers set the chapter, page index, callback and
 * listener through the chained setters, or set type, chapter and page together with updatePage,
 * which also calls notifyListener.
 */
package com.alnedex.hmreader.common.widget.bookview.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.iflytek.lab.bean.Range;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.NumberUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapter.LineInfo;
import com.alnedex.hmreader.app.bean.TextChapter.PageInfo;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.util.TextPaginator;
import com.alnedex.hmreader.common.widget.bookview.GestureFilter;
import com.alnedex.hmreader.common.widget.bookview.chapter.BookChapterModel;
import com.alnedex.hmreader.common.widget.bookview.util.CanvasUtils;
import com.alnedex.hmreader.common.widget.bookview.gesture.NoOpTouchHandler;
import com.alnedex.hmreader.common.widget.bookview.gesture.NextTapHandler;
import com.alnedex.hmreader.common.widget.bookview.gesture.PageTurnCallback;
import com.alnedex.hmreader.common.widget.bookview.gesture.PrevTapHandler;
import com.alnedex.hmreader.common.widget.bookview.gesture.SwipeHandler;
import com.uuch.adlibrary.utils.DisplayUtil;

public class PageRenderer extends AbstractPageView {

    /**
     * Picks the branch in drawPage: 1 loading, 2 chapter text, 3 and 4 pay prompt, 5 network
     * error, 6 no text, and 7 and 100 background only; any other value returns a null
     * GestureFilter.
     */
    private int pageType;
    /**
     * Parsed from the chapter's index string with 0 as the fallback given to NumberUtils.parseInt,
     * and 0 for a null chapter; drawChapterPage uses it as the key for dataSource.getRange.
     */
    private int chapterIndex;
    private int pageIndex;

    private TextChapter chapter;
    private BookChapterModel dataSource;

    /**
     * Shared by every instance; it is the only static paint created under a lock on the class.
     */
    private static Paint sizedTextPaint = null;
    private static Paint coloredTextPaint;
    private static Paint buttonPaint;
    private static Paint grayPaint;
    private static Paint highlightPaint;

    /**
     * Handed to the NextTapHandler, SwipeHandler and PrevTapHandler returned by the button
     * screens; it stays null until setCallback is called.
     */
    private PageTurnCallback actionListener;

    /**
     * Decoded on first use and decoded again when the cached bitmap has been recycled; shared by
     * all instances.
     */
    private static Bitmap networkErrorBitmap, noTextBitmap;

    /**
     * A value of -1 marks the padding as not yet read; the getter loads it from resources once and
     * then reuses it.
     */
    private static float horizontalPadding = -1.0f;

    private static float verticalPadding = -1.0f;
    private static float highlightPaddingX = -1.0f;
    private static float highlightPaddingY = -1.0f;
    private static String blankChapterText = null;

    /**
     * Integer copies of the page paddings for getPageRect; -1 means not loaded, and initPadding
     * reloads both when either is still -1.
     */
    private static int pagePaddingTop = -1;
    private static int pagePaddingSide = -1;

    /**
     * Horizontal inset added on each side of a highlight rectangle: 3dp converted to pixels on the
     * first call and then cached.
     */
    private static float getHighlightPaddingX() {
        if (highlightPaddingX < 0) {
            highlightPaddingX = CommonUtils.dp2px(HMApp.getInstance(), 3f);
        }
        return highlightPaddingX;
    }

    private static Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new Paint();
        }
        return highlightPaint;
    }

    /**
     * Vertical inset added above and below a highlight rectangle: 2dp in pixels, computed once.
     */
    private static float getHighlightPaddingY() {
        if (highlightPaddingY < 0) {
            highlightPaddingY = CommonUtils.dp2px(HMApp.getInstance(), 2f);
        }
        return highlightPaddingY;
    }

    /**
     * Pushes the application's current Resources into the shared TextPaginator; drawPage calls
     * this before every draw.
     */
    private static void initResources() {
        TextPaginator.getInstance().updateResources(HMApp.getInstance().getResources());
    }

    /**
     * A null or recycled cache triggers a fresh decode, so a recycled bitmap is not handed to
     * drawBitmap.
     */
    private static Bitmap getNetworkErrorBitmap() {
        if (networkErrorBitmap == null || networkErrorBitmap.isRecycled()) {
            networkErrorBitmap = BitmapFactory.decodeResource(HMApp.getInstance().getResources(),
                    R.drawable.network_error);
        }
        return networkErrorBitmap;
    }

    private static Bitmap getNoTextBitmap() {
        if (noTextBitmap == null || noTextBitmap.isRecycled()) {
            noTextBitmap = BitmapFactory.decodeResource(HMApp.getInstance().getResources(), R.drawable.donot_find_textchapters);
        }
        return noTextBitmap;
    }

    private static Paint getButtonPaint() {
        if (buttonPaint == null) {
            buttonPaint = new Paint();
            buttonPaint.setAntiAlias(true);
            int buttonColor = HMApp.getInstance().getResources().getColor(R.color.theme_btn);
            buttonPaint.setColor(buttonColor);
        }
        return buttonPaint;
    }

    private static Paint getGrayPaint() {
        if (grayPaint == null) {
            grayPaint = new Paint();
            grayPaint.setAntiAlias(true);
            int color = HMApp.getInstance().getResources().getColor(R.color.theme_gray);
            grayPaint.setColor(color);
        }
        return grayPaint;
    }

    /**
     * On later calls it resets the color to black and applies the requested size, because
     * drawPaySign leaves this shared paint red and resized. On the first call only size and
     * anti-aliasing are set, and the color is the black that a new Paint starts with.
     */
    private static Paint getSizedTextPaint(int sizedPixels) {
        if (sizedTextPaint != null) {
            sizedTextPaint.setColor(Color.BLACK);
            sizedTextPaint.setTextSize(sizedPixels);
            return sizedTextPaint;
        }
        synchronized (PageRenderer.class) {
            if (sizedTextPaint == null) {
                sizedTextPaint = new Paint();
                sizedTextPaint.setTextSize(sizedPixels);
                sizedTextPaint.setAntiAlias(true);
            }
        }
        return sizedTextPaint;
    }

    /**
     * Color and size are applied on every call, so each caller gets the values it asked for even
     * though all callers share one paint.
     */
    private static Paint getColoredTextPaint(int color, int sizedPixels) {
        if (coloredTextPaint == null) {
            coloredTextPaint = new Paint();
            coloredTextPaint.setAntiAlias(true);
        }
        coloredTextPaint.setColor(color);
        coloredTextPaint.setTextSize(sizedPixels);
        return coloredTextPaint;
    }

    /**
     * The blank-chapter string is read from the application once and then cached.
     */
    private static String getBlankChapterText(Context context) {
        if (blankChapterText == null) {
            blankChapterText = HMApp.getInstance().getString(R.string.blank_chapter);
        }
        return blankChapterText;
    }

    /**
     * Left and right page margin in pixels, taken from the book_page_padding_horizontal dimension;
     * drawChapterPage uses it for the line width limit, the default text origin and bitmap
     * placement.
     */
    public static float getHorizontalPadding() {
        if (horizontalPadding < 0) {
            horizontalPadding = HMApp.getInstance().getResources().getDimension(R.dimen.book_page_padding_horizontal);
        }
        return horizontalPadding;
    }

    public static float getVerticalPadding() {
        if (verticalPadding < 0) {
            verticalPadding = HMApp.getInstance().getResources().getDimension(R.dimen.book_page_padding_vertical);
        }
        return verticalPadding;
    }

    /**
     * dataSource supplies the view height, the highlight ranges, the per-chapter cached bitmaps
     * and the ad alignment flag that drawChapterPage reads.
     */
    public PageRenderer(BookChapterModel dataSource, int pageType) {
        this.dataSource = dataSource;
        this.pageType = pageType;
    }

    public PageRenderer setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    /**
     * Keeps chapterIndex in step with the chapter. Unlike updatePage, it does not notify the
     * listener.
     */
    public PageRenderer setChapter(TextChapter chapter) {
        this.chapter = chapter;
        if (chapter != null) {
            this.chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), 0);
        } else {
            this.chapterIndex = 0;
        }
        return this;
    }

    public PageRenderer setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public PageRenderer setCallback(PageTurnCallback listener) {
        this.actionListener = listener;
        return this;
    }

    /**
     * Chainable form of setDrawerListener.
     */
    public PageRenderer setBookView(DrawerListener listener) {
        setDrawerListener(listener);
        return this;
    }

    /**
     * Stores both dimensions truncated to whole pixels, so they can be below the float values
     * returned by getVerticalPadding and getHorizontalPadding.
     */
    private static final void initPadding(Context context) {
        if (pagePaddingTop < 0 || pagePaddingSide < 0) {
            pagePaddingTop = (int) context.getResources().getDimension(R.dimen.book_page_padding_vertical);
            pagePaddingSide = (int) context.getResources().getDimension(R.dimen.book_page_padding_horizontal);
        }
    }

    /**
     * Returns the free area under the last line of a chapter's final page, running from just below
     * that line down to the screen bottom and inset by the page paddings. It returns null for a
     * null chapter, a chapter that TextChapter.isPayChapter reports as paid, a chapter with no
     * pages, or a missing page or line.
     */
    public static final Rect getPageRect(Book book, TextChapter chapter) {
        Context context = HMApp.getInstance();

        if (chapter != null && !TextChapter.isPayChapter(book, chapter)) {
            int pageCount = chapter.getPagesCount();
            if (pageCount == 0) {
                return null;
            }
            PageInfo pageInfo = chapter.getPage(pageCount - 1);
            if (pageInfo == null) {
                return null;
            }

            LineInfo[] lineInfos = pageInfo.lines;
            // The lines array can be filled only in part, and the first null entry ends it.
            // Example: {a, b, null, null} gives index 1. A null first entry gives -1, which is
            // clamped to 0 below and then returns null at the check that follows.
            int lastLineIndex = lineInfos.length - 1;
            for (int i = 0; i < lineInfos.length; i++) {
                if (lineInfos[i] == null) {
                    lastLineIndex = i - 1;
                    break;
                }
            }
            lastLineIndex = lastLineIndex >= 0 ? lastLineIndex : 0;
            LineInfo lineInfo = lineInfos[lastLineIndex];
            if (lineInfo == null) {
                return null;
            }
            // The font's bottom metric, the distance below the baseline, is added to the line's
            // originY so the area starts under the line's descent; with no paint the offset is 0.
            Paint paint = ReadSettings.getPaint();
            float paintHeight = 0f;
            if (paint != null) {
                Paint.FontMetrics metrics = paint.getFontMetrics();
                paintHeight = metrics.bottom;
            }
            initPadding(context);

            // Example: originY 900, top padding 40 and bottom metric 10 give top 950. On a
            // 1920px-high screen the height is 1920-950-80 = 890, and on a 1080px-wide screen with
            // side padding 30 the rect spans x 30 to 1050.
            int top = (int) (lineInfo.originY + pagePaddingTop + paintHeight);
            int height = context.getResources().getDisplayMetrics().heightPixels - top - pagePaddingTop * 2;
            int width = CommonUtils.getScreenWidth(context) - pagePaddingSide * 2;

            return new Rect(pagePaddingSide, top, width + pagePaddingSide, height + top);
        } else {
            return null;
        }
    }

    /**
     * Sets type, chapter, chapter index and page index in one step, then calls notifyListener so
     * the registered DrawerListener gets onDrawerReady with this renderer.
     */
    public void updatePage(int pageType, TextChapter chapter, int pageIndex) {
        this.pageType = pageType;
        this.chapter = chapter;
        if (chapter != null) {
            this.chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), 0);
        } else {
            this.chapterIndex = 0;
        }
        this.pageIndex = pageIndex;
        notifyListener();
    }

    @Override
    public GestureFilter drawPage(Canvas canvas, Bitmap bgBitmap) {
        // A null canvas returns null before any resource update or drawing.
        if (canvas == null) {
            return null;
        }
        // Resources are refreshed and the background is painted before the switch, so even types 7
        // and 100 and unmatched types show the background.
        initResources();
        CanvasUtils.drawBackground(canvas, bgBitmap);
        switch (pageType) {
            case 1:
                return drawLoading(canvas);
            case 2:
                return drawChapterPage(canvas);
            case 3:
            // Types 3 and 4 share one screen, and drawPaySign reads pageType again to choose the
            // button label.
            case 4:
                return drawPaySign(canvas);
            case 5:
                return drawNetworkError(canvas);
            case 6:
                return drawNoText(canvas);
            case 7:
                return drawIdle(canvas);
            case 100:
                return drawUnknownState(canvas);
            default:
                return null;
        }
    }

    /**
     * Stacks the error bitmap, a 16dp gap, the gray message and a 190x40dp rounded outline button,
     * all centered horizontally, and returns a NextTapHandler over the button rectangle.
     */
    private GestureFilter drawNetworkError(Canvas canvas) {
        Bitmap errorBitmap = getNetworkErrorBitmap();
        Paint textPaint = getGrayPaint();
        String text = "网络异常,请检查后重试";
        int space = DisplayUtil.dip2px(HMApp.getInstance(), 16f);
        int textInterval = DisplayUtil.dip2px(HMApp.getInstance(), 10f);

        textPaint.setTextSize(DisplayUtil.dip2px(HMApp.getInstance(), 14f));
        Rect textBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBound);

        int buttonHeight = DisplayUtil.dip2px(HMApp.getInstance(), 40f);
        // The stack height centers the group vertically. Example: bitmap 300, gap 48, text 40 and
        // button 120 on a 1920px canvas give apex_y (1920-508)/2 = 706.
        int totalHeight = errorBitmap.getHeight() + space + textBound.height() + buttonHeight;

        int canvas_height = canvas.getHeight();
        int canvas_width = canvas.getWidth();

        int apex_y = (canvas_height - totalHeight) / 2;
        int apex_x = (canvas_width - errorBitmap.getWidth()) / 2;

        canvas.drawBitmap(errorBitmap, apex_x, apex_y, null);

        int text_y_apex = apex_y + errorBitmap.getHeight() + space;

        int text_x_apex = (canvas_width - textBound.width()) / 2;

        // getTextBounds measures relative to a baseline at the origin, so the box is moved to the
        // target position first. The baseline formula (top + bottom - fm.bottom - fm.top)/2 then
        // centers the font's top-to-bottom span on the middle of that box.
        textBound.offset(text_x_apex, text_y_apex);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        canvas.drawText(text, text_x_apex, (int) ((textBound.top + textBound.bottom - fontMetrics.bottom - fontMetrics.top) / 2), textPaint);
        //画按钮
        //绘制矩形
        Paint buttonLinePaint = getButtonPaint();

        String reTry = "重试";
        int top = text_y_apex + textBound.height();
        RectF redRect = new RectF();
        buttonLinePaint.setTextSize(DisplayUtil.dip2px(HMApp.getInstance(), 15f));
        Paint.FontMetrics fm = buttonLinePaint.getFontMetrics();
        float textWidth = buttonLinePaint.measureText(reTry);

        int buttonWidth = DisplayUtil.dip2px(HMApp.getInstance(), 190f);

        redRect.left = (canvas_width - buttonWidth) / 2;
        redRect.top = top + textInterval;
        redRect.right = redRect.left + buttonWidth;
        redRect.bottom = redRect.top + buttonHeight;

        // The shared button paint is stroked for the outline and then switched to fill with width
        // 0 for the label. A corner radius of half the height makes the ends fully round.
        buttonLinePaint.setStyle(Paint.Style.STROKE);
        buttonLinePaint.setStrokeWidth(CommonUtils.dp2px(HMApp.getInstance(), 1f));
        buttonLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(redRect, buttonHeight / 2, buttonHeight / 2, buttonLinePaint);
        //绘制文本内容
        float textY = (redRect.top + redRect.bottom - fm.bottom - fm.top) / 2;
        buttonLinePaint.setStyle(Paint.Style.FILL);
        buttonLinePaint.setStrokeWidth(0);
        canvas.drawText(reTry, (canvas_width - textWidth) / 2, (int) textY, buttonLinePaint);
        // The button rectangle and the callback become this page's gesture filter.
        return new NextTapHandler(this, redRect, actionListener);
    }

    /**
     * Draws the no-text bitmap, a gray prompt and two stacked outline buttons, then returns a
     * SwipeHandler with both button rectangles, noTxtRect first and changeSourceRect second.
     */
    private GestureFilter drawNoText(Canvas canvas) {
        //重绘没有正文的UI
        Bitmap errorBitmap = getNoTextBitmap();
        String text = "未找到正文,您可以:";
        int space = DisplayUtil.dip2px(HMApp.getInstance(), 16f);
        int marinTb = DisplayUtil.dip2px(HMApp.getInstance(), 24f);
        int buttonHeight = DisplayUtil.dip2px(HMApp.getInstance(), 40f);
        int buttonWidth = DisplayUtil.dip2px(HMApp.getInstance(), 190f);
        float textSize = DisplayUtil.dip2px(HMApp.getInstance(), 14f);

        RectF noTxtRect = new RectF(); //原网页阅读按钮区域
        RectF changeSourceRect = new RectF(); //换源按钮区域
        Paint buttonLinePaint = getButtonPaint();
        Paint textPaint = getGrayPaint();

        int canvas_width = canvas.getWidth();
        int canvas_height = canvas.getHeight();
        Rect textNoTextBound = new Rect();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textNoTextBound);
        // Example: gaps 48 and 48, bitmap 300, text 40, margin 72 and two buttons of 120 add up to
        // 748, so on a 1920px canvas bitmapY is (1920-748)/2 = 586.
        int totalHeight = space + errorBitmap.getHeight() + space
                + textNoTextBound.height() + marinTb
                + buttonHeight + buttonHeight;

        int bitmapY = (canvas_height - totalHeight) / 2;        //没有正文图片的y轴
        int bitmapX = (canvas_width - errorBitmap.getWidth()) / 2;  //没有正文图片的x轴

        canvas.drawBitmap(errorBitmap, bitmapX, bitmapY, null);
        int textY = bitmapY + errorBitmap.getHeight() + space; //文本的Y值

        textPaint.setTextSize(DisplayUtil.dip2px(HMApp.getInstance(), 14f));
        float textX = (canvas_width - textPaint.measureText(text)) / 2;  //居中的文本所在X轴

        textNoTextBound.offset((int) textX, textY);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        canvas.drawText(text, textX, (textNoTextBound.top + textNoTextBound.bottom
                - fontMetrics.top - fontMetrics.bottom) / 2, textPaint);

        // The first button starts 24dp below the text's start position, and the second starts 16dp
        // below the first button's bottom.
        int firstButtonY = textY + marinTb; //原网页阅读框y轴
        int secondButtonY = firstButtonY + buttonHeight + space;
        int buttonX = (canvas_width - buttonWidth) / 2;


        //绘制第一个 原网页阅读框
        float buttonLeft = buttonX;
        float buttonRight = buttonLeft + buttonWidth;
        RectF noTextRectReference = new RectF(buttonLeft, firstButtonY, buttonRight, firstButtonY + buttonHeight);
        buttonLinePaint.setStyle(Paint.Style.STROKE);
        buttonLinePaint.setStrokeWidth(CommonUtils.dp2px(HMApp.getInstance(), 1f));
        buttonLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(noTextRectReference, buttonHeight / 2, buttonHeight / 2, buttonLinePaint);
        // A copy of the full button bounds is kept here because noTextRectReference is narrowed to
        // the label width next and reused to place the text.
        noTxtRect.set(noTextRectReference);

        //原网页阅读绘制文本内容
        String subText = "原网页阅读";
        buttonLinePaint.setStyle(Paint.Style.FILL);
        buttonLinePaint.setStrokeWidth(0);
        buttonLinePaint.setTextSize(textSize);
        float subWidth = buttonLinePaint.measureText(subText);
        noTextRectReference.left = (canvas_width - subWidth) / 2;
        noTextRectReference.right = noTextRectReference.left + subWidth;
        // fontMetrics comes from the gray text paint, but that paint and the button paint are both
        // set to the same 14dp size before this point.
        float textSubY1 = (noTextRectReference.top + noTextRectReference.bottom - fontMetrics.top - fontMetrics.bottom) / 2;
        canvas.drawText(subText, noTextRectReference.left, textSubY1, buttonLinePaint);

        //绘制第二个 换源按钮框
        float secondButtonLeft = buttonX;
        float secondButtonRight = secondButtonLeft + buttonWidth;
        RectF getReplaceRect = new RectF(secondButtonLeft, secondButtonY, secondButtonRight, secondButtonY + buttonHeight);
        buttonLinePaint.setStyle(Paint.Style.STROKE);
        buttonLinePaint.setStrokeWidth(CommonUtils.dp2px(HMApp.getInstance(), 1f));
        buttonLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(getReplaceRect, buttonHeight / 2, buttonHeight / 2, buttonLinePaint);
        // The full second-button bounds are copied before getReplaceRect is narrowed for its
        // label, just as for the first button.
        changeSourceRect.set(getReplaceRect);
        //绘制文本内容
        String replaceText = "换源";
        buttonLinePaint.setStyle(Paint.Style.FILL);
        buttonLinePaint.setStrokeWidth(0);
        buttonLinePaint.setTextSize(textSize);
        float replaceTextX = buttonLinePaint.measureText(replaceText);
        getReplaceRect.left = (canvas_width - replaceTextX) / 2;
        getReplaceRect.right = getReplaceRect.left + replaceTextX;
        float textY2 = (getReplaceRect.top + getReplaceRect.bottom - fontMetrics.top - fontMetrics.bottom) / 2;
        canvas.drawText(replaceText, getReplaceRect.left, textY2, buttonLinePaint);
        return new SwipeHandler(this, noTxtRect, changeSourceRect, actionListener);
    }

    /**
     * Draws the loading message with the reading paint, centered horizontally with its baseline at
     * half the canvas height. Touches go to the shared NoOpTouchHandler.
     */
    private GestureFilter drawLoading(Canvas canvas) {
        Paint paint = ReadSettings.getPaint();
        String loadingAlert = "正在加载,请稍候...";
        float textWidth = paint.measureText(loadingAlert);
        int locX = (int) ((canvas.getWidth() - textWidth) / 2);
        int locY = canvas.getHeight() / 2;
        canvas.drawText(loadingAlert, locX, locY, paint);
        return NoOpTouchHandler.getInstance();
    }

    /**
     * Draws the current page's lines, highlights the part that overlaps the data source's range
     * for this chapter, and on the last page draws the chapter's cached bitmap. It returns null
     * when the page or its lines are missing; an exception during drawing is printed and a no-op
     * handler is returned.
     */
    private GestureFilter drawChapterPage(Canvas canvas) {
        // The height comes from the book view rather than the canvas and places both the
        // blank-chapter message and a bottom-aligned bitmap.
        int canvasHeight = dataSource.bookView.getHeight();
        final float horizontalPadding = getHorizontalPadding();
        final float verticalPadding = getVerticalPadding();

        final int limitWidth = (int) (canvas.getWidth() - horizontalPadding * 2);
        Paint paint = ReadSettings.getPaint();
        paint.setTextSize(ReadSettings.sizeToPixels(ReadSettings.getFontSize()));

        final int charWidth = ReadSettings.getCharWidth();

        PageInfo pageInfo = chapter.getPage(pageIndex);
        if (pageInfo == null || pageInfo.lines == null) {
            return null;
        }

        // Only full lines are counted: lines narrower than the limit that cannot fit one more
        // character. Their average width is centered on the canvas. Example: canvas 1080, padding
        // 40, limit 1000, character width 36; lines of 980 and 990 qualify with an average of 985,
        // so virtualOriginX is (1080-985)/2 = 47.
        int totalWidth = 0;
        int psize = 0;
        for (LineInfo lineInfo : pageInfo.lines) {
            if (lineInfo == null) {
                break;
            }
            if (lineInfo.width < limitWidth && lineInfo.width + charWidth > limitWidth) {
                totalWidth += lineInfo.width;
                psize++;
            }
        }
        int virtualOriginX;
        if (psize > 0) {
            int avgWidth = totalWidth / psize;
            virtualOriginX = (canvas.getWidth() - avgWidth) / 2;
        } else {
            // With no full line on the page, for example a page of short paragraphs, the text
            // starts at the left padding.
            virtualOriginX = (int) horizontalPadding;
        }


        paint.setColor(ReadSettings.getTheme().getTextColor());

        try {
            // A chapter with blank content gets a centered placeholder message in the theme text
            // color instead of lines. The size is 28/750 of the screen width, which is 40px on a
            // 1080px screen.
            if (pageInfo.chapter != null && StringUtils.isBlank(pageInfo.chapter.content())) {
                int screenWidth = CommonUtils.getScreenWidth(HMApp.getInstance());
                Paint textPaint = getColoredTextPaint(paint.getColor(),
                        screenWidth * 28 / 750);

                String text = getBlankChapterText(HMApp.getInstance());
                float textWidth = textPaint.measureText(text);
                float locX = (screenWidth - textWidth) / 2;
                int locY = canvasHeight / 2;
                canvas.drawText(text, locX, locY, textPaint);
                return NoOpTouchHandler.getInstance();
            }

            float lastY = 0;

            // A null range means no highlight is drawn. The overlap test below treats start as
            // inclusive and end as exclusive.
            Range range = dataSource.getRange(chapterIndex);
            Paint hlPaint = getHighlightPaint();
            hlPaint.setColor(ReadSettings.getTheme().getHighlightTextBgColor());
            Paint.FontMetrics fm = ReadSettings.getPaint().getFontMetrics();
            for (LineInfo lineInfo : pageInfo.lines) {
                if (lineInfo == null) {
                    break;
                }
                int xpos = (int) (lineInfo.originX + virtualOriginX),
                        ypos = (int) (lineInfo.originY + verticalPadding);
                lastY = ypos;
                // The text is drawn before its highlight rectangle, so the rectangle is painted
                // over the glyphs of this line.
                canvas.drawText(pageInfo.chapter.content(), lineInfo.startPosition, lineInfo.endPosition, xpos, ypos, paint);
                if (range != null) {
                    int start = range.start;
                    int end = range.end;
                    if (lineInfo.endPosition - 1 >= start && lineInfo.startPosition <= end - 1) {
                        int S = lineInfo.startPosition, E = lineInfo.endPosition;
                        if (lineInfo.startPosition < start) {
                            S = start;
                            xpos += paint.measureText(pageInfo.chapter.content(), lineInfo.startPosition, start);
                        }
                        if (lineInfo.endPosition > end) {
                            E = end;
                        }
                        float paddingY = getHighlightPaddingY();
                        float paddingX = getHighlightPaddingX();
                        float hlWidth = paint.measureText(pageInfo.chapter.content(), S, E);
                        // The box covers the font's top-to-bottom metrics around the baseline,
                        // widened by the padding on every side and pulled in by 1px at the top and
                        // the bottom.
                        RectF bgRect = new RectF(xpos - paddingX,
                                ypos + fm.top - paddingY + 1,
                                xpos + hlWidth + paddingX,
                                ypos + fm.bottom + paddingY - 1);
                        canvas.drawRect(bgRect, hlPaint);
                    }
                }
            }

            // Holds the chapter's page count. Only the final page goes on to draw the bitmap, and
            // a missing or recycled bitmap ends drawing here.
            int chapterCount = chapter.getPagesCount();
            boolean isLastPage = (pageIndex == chapterCount - 1) ? true : false;
            // This local index falls back to -1, unlike the field's 0, so an unparsable index asks
            // the bitmap cache for -1.
            int chapterIndex = NumberUtils.parseInt(chapter.getChapterIndex(), -1);
            Bitmap bitmap = dataSource.getCachedBitmap(chapterIndex);
            if (!isLastPage || bitmap == null || bitmap.isRecycled()) {
                return NoOpTouchHandler.getInstance();
            }
            Logging.d("xxx", "bitmap size " + bitmap.getWidth() + "*" + bitmap.getHeight());
            boolean ad_align_bottom = dataSource.adAlignBottom;
            Logging.d("reader", "book_last_page_ad_align_bottom : " + ad_align_bottom);
            int y;
            // Without bottom alignment the bitmap goes below the last drawn line, offset by the
            // font bottom plus horizontalPadding; for example, lastY 1500, bottom 10 and padding
            // 40 give y 1550. With bottom alignment, the bitmap's bottom sits verticalPadding
            // above the book view's bottom.
            if (!ad_align_bottom) {
                y = (int) (lastY + ReadSettings.getPaint().getFontMetrics().bottom + horizontalPadding);
            } else {
                y = (int) (canvasHeight - verticalPadding - bitmap.getHeight());
            }
            // The bitmap is centered within the text width and then shifted by the left padding:
            // limit 1000, bitmap 600 and padding 40 give x 240.
            int x = (int) ((limitWidth - bitmap.getWidth()) / 2 + horizontalPadding);
            canvas.drawBitmap(bitmap, x, y, null);
            RectF rectF = new RectF();
            rectF.left = x;
            rectF.top = y;
            rectF.right = rectF.left + bitmap.getWidth();
            rectF.bottom = rectF.top + bitmap.getHeight();
            return NoOpTouchHandler.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NoOpTouchHandler.getInstance();
    }

    /**
     * Draws the pay text centered at mid-height, a rounded red outline button 20dp below it, and a
     * label chosen by pageType: 3 uses the whole-book string and any other type uses the
     * single-chapter string. Sizes scale with width, so on a 1080px canvas the sign is 40px and
     * the label is 43px.
     */
    private GestureFilter drawPaySign(Canvas canvas) {
        String paySign = HMApp.getInstance().getString(R.string.pay_read_text_sign);
        int locY = canvas.getHeight() / 2;
        int screenWidth = canvas.getWidth();
        int payLineHeightPx = screenWidth * 30 / 750;
        int paySignSizePx = screenWidth * 28 / 750;

        // The shared paint comes back black at the sign size. The red color, stroke and label size
        // set below stay on it until the next call resets color and size.
        Paint paySignPaint = getSizedTextPaint(paySignSizePx);
        float signLocX = (screenWidth - paySignPaint.measureText(paySign)) / 2;

        canvas.drawText(paySign, signLocX, locY, paySignPaint);

        //画按钮
        int buttonHeight = CommonUtils.dp2px(HMApp.getInstance(), 44f);
        int buttonWidth = CommonUtils.dp2px(HMApp.getInstance(), 200f);
        int buttonInterval = CommonUtils.dp2px(HMApp.getInstance(), 20f);
        int radius = CommonUtils.dp2px(HMApp.getInstance(), 22f);
        float x = (screenWidth - buttonWidth) / 2, y = locY + buttonInterval;
        //绘制矩形
        paySignPaint.setColor(HMApp.getInstance().getResources().getColor(R.color.anchor_red));
        paySignPaint.setStyle(Paint.Style.STROKE);
        paySignPaint.setStrokeWidth(CommonUtils.dp2px(HMApp.getInstance(), 1f));
        paySignPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        RectF redRect = new RectF(x, y, x + buttonWidth, y + buttonHeight);
        canvas.drawRoundRect(redRect, radius, radius, paySignPaint);

        //绘制文本内容
        float textX;
        String text;
        paySignPaint.setStyle(Paint.Style.FILL);
        paySignPaint.setStrokeWidth(0);
        paySignPaint.setColor(HMApp.getInstance().getResources().getColor(R.color.anchor_red));
        paySignPaint.setTextSize(payLineHeightPx);
        if (pageType == 3) {
            text = HMApp.getInstance().getString(R.string.pay_buy_all_book);
            textX = (screenWidth - paySignPaint.measureText(text)) / 2;
        } else {
            text = HMApp.getInstance().getString(R.string.pay_buy_one_chapter);
            textX = (screenWidth - paySignPaint.measureText(text)) / 2;
        }
        // The baseline sits at the button's vertical middle plus half the label size, so the label
        // lies roughly centered in the button.
        canvas.drawText(text, textX, (int) (locY + buttonInterval + buttonHeight / 2 + payLineHeightPx / 2), paySignPaint);

        // The button rectangle and the callback go to a PrevTapHandler that serves as this page's
        // gesture filter.
        return new PrevTapHandler(this, redRect, actionListener);
    }

    /**
     * Only the background that drawPage has already painted shows, and touches go to the shared
     * no-op handler.
     */
    private GestureFilter drawIdle(Canvas canvas) {
        return NoOpTouchHandler.getInstance();
    }

    /**
     * Page type 100 shows only the background as well and ignores touches through the shared no-op
     * handler.
     */
    private GestureFilter drawUnknownState(Canvas canvas) {
        return NoOpTouchHandler.getInstance();
    }

}
