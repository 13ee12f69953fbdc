/*
 * Draws a download-state row: a status string at the left edge and a bitmap at the right edge,
 * vertically centred, with a progress arc over the bitmap while downloading or paused. The
 * constructor decodes three bitmaps and reads the styled attributes. The width of pendingBitmap
 * sets the radius that places every bitmap and the arc. onDraw resets the shared Paint and then
 * picks a draw routine from status. setProgress is synchronized and uses postInvalidate, so
 * progress can be pushed from any thread. The other setters only store values, which show on the
 * next redraw.
 */
package com.iflytek.lab.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.iflytek.lab.R;

/**
 * 自定义进度条
 */
public class RoundProgressBar extends View {
    
    /**
     * Values of status that onDraw switches on. Connecting is drawn the same as pending, and any
     * value outside 0 to 5 draws nothing.
     */
    public static final int STATUS_PENDING     = 0;
    public static final int STATUS_CONNECTING  = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSE       = 3;
    public static final int STATUS_COMPLETE    = 4;
    public static final int STATUS_ERROR       = 5;
    
    
    /**
     * 画笔对象
     */
    private Paint paint;
    
    /**
     * 圆形颜色
     */
    private int   roundColor;
    
    /**
     * 圆形进度条颜色
     */
    private int   roundProgressColor;
    
    /**
     * 中间进度百分比的字符串的颜色
     */
    private int   textColor;
    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;
    
    /**
     * 圆形的宽度
     */
    private float roundWidth;
    
    /**
     * 最大进度
     */
    private int   max;
    /**
     * 当前进度
     */
    private int   progress;
    /**
     * Holds one of the STATUS_ constants. It is read from the status attribute, with 0 (pending)
     * as the default.
     */
    private int   status;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;
    
    /**
     * Decoded once per view. While downloading, the resource named for pause is shown; while
     * paused, the one named for start.
     */
    private Bitmap pendingBitmap;
    private Bitmap downloadingBitmap;
    private Bitmap pauseBitmap;
    
    /**
     * A third switch, next to textIsDisplayable and STROKE style, that all must allow before the
     * downloading or paused text is drawn.
     */
    private boolean showText = true;
    
    /**
     * 进度的风格，实心或者空心
     */
    private int     style;
    
    /**
     * Values of style, which the constructor reads from the style attribute with 0 (STROKE) as the
     * default.
     */
    public static final int STROKE = 0;
    public static final int FILL   = 1;
    
    /**
     * Half the pending bitmap's width, found by integer division (a 45 px bitmap gives 22). The
     * same radius is used for all three bitmaps.
     */
    private float radius;
    
    public RoundProgressBar(Context context) {
        this(context, null);
    }
    
    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The bitmaps must be decoded before radius is computed from pendingBitmap.
        pendingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_pending_normal);
        downloadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_pause_normal);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_start_normal);
        
        radius = pendingBitmap.getWidth() / 2;
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                                                                R.styleable.RoundProgressBar);
        
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.theme_gray));
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                                                  getResources().getColor(R.color.theme_red));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, getResources().getColor(R.color.theme_red));
        // The default is 12 scaled pixels, turned into pixels by scaledDensity; roundWidth's
        // default below is 3 raw pixels.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 12 * getResources().getDisplayMetrics().scaledDensity);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 3);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_maxProgress, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        status = mTypedArray.getInt(R.styleable.RoundProgressBar_status, 0);
        progress = mTypedArray.getInteger(R.styleable.RoundProgressBar_progress, 0);
        oval = new RectF();
        // The TypedArray is recycled only after every attribute has been read from it.
        mTypedArray.recycle();
    }
    
    private RectF oval;
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These are reset on every draw because drawDownloading leaves the paint in stroke style,
        // with the progress colour and roundWidth.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        switch (status) {
            case STATUS_PENDING:
                drawPending(canvas);
                break;
            case STATUS_CONNECTING:
                drawPending(canvas);
                break;
            case STATUS_DOWNLOADING:
            case STATUS_PAUSE:
                drawDownloading(canvas);
                break;
            case STATUS_COMPLETE:
                drawComplete(canvas);
                break;
            case STATUS_ERROR:
                drawError(canvas);
                break;
        }
    }
    
    private void drawPending(Canvas canvas) {
        // The bitmap's box is 2*radius wide, flush with the right edge and centred vertically. For
        // example, width 300, height 60 and radius 22 give x=256 and y=8.
        float x = getWidth() - radius * 2;
        float y = (getHeight() - radius * 2) / 2;
        canvas.drawBitmap(pendingBitmap, x, y, null);
        String text = getContext().getString(R.string.download_status_pending);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the text's glyphs vertically. With height 40, ascent -11 and descent 3, the
        // baseline is 20 - (-8)/2 = 24.
        canvas.drawText(text, 0, getHeight() / 2 - (fontMetrics.descent + fontMetrics.ascent) / 2, paint);
    }
    
    private void drawError(Canvas canvas) {
        float x = getWidth() - radius * 2;
        float y = (getHeight() - radius * 2) / 2;
        // Error and complete both reuse pendingBitmap and differ from drawPending only in the
        // string drawn.
        canvas.drawBitmap(pendingBitmap, x, y, null);
        String text = getContext().getString(R.string.download_status_error);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        canvas.drawText(text, 0, getHeight() / 2 - (fontMetrics.descent + fontMetrics.ascent) / 2, paint);
    }
    
    private void drawComplete(Canvas canvas) {
        float x = getWidth() - radius * 2;
        float y = (getHeight() - radius * 2) / 2;
        canvas.drawBitmap(pendingBitmap, x, y, null);
        String text = getContext().getString(R.string.download_status_complete);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        canvas.drawText(text, 0, getHeight() / 2 - (fontMetrics.descent + fontMetrics.ascent) / 2, paint);
    }
    
    private void drawDownloading(Canvas canvas) {
        float x = getWidth() - radius * 2;
        float y = (getHeight() - radius * 2) / 2;
        
        if (status == STATUS_DOWNLOADING) {
            canvas.drawBitmap(downloadingBitmap, x, y, null);
        } else if (status == STATUS_PAUSE) {
            canvas.drawBitmap(pauseBitmap, x, y, null);
        }
        
        paint.setStrokeWidth(0);
        // For example, progress 37 and max 200 give 18.5, which is truncated to 18.
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        String text = getContext().getString(R.string.download_status_downloading, percent);
        paint.measureText(text);
        
        if (textIsDisplayable && style == STROKE && showText) {
            if (status == STATUS_DOWNLOADING) {
                // This baseline is roughly centred by adding half of textSize, not by the
                // font-metric centring used in the other draw routines.
                canvas.drawText(text, 0, getHeight() / 2 + textSize / 2, paint);
            } else if (status == STATUS_PAUSE) {
                // While paused, the pending string is drawn instead of the percentage.
                canvas.drawText(getContext().getString(R.string.download_status_pending), 0, getHeight() / 2 + textSize / 2, paint);
            }
        }
        
        int centre = getHeight() / 2; //获取圆心的y坐标
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);  //设置进度的颜色
        
        // The oval is the bitmap's square inset by roundWidth on every side, so it is 2*radius -
        // 2*roundWidth across and centred on the bitmap.
        oval.left = getWidth() - radius * 2 + roundWidth;
        oval.top = centre - radius + roundWidth;
        oval.right = getWidth() - roundWidth;
        oval.bottom = centre + radius - roundWidth;
        
        // Long arithmetic with integer division; the max==0 guard avoids dividing by zero. For
        // example, progress 37 and max 200 give 13320/200 = 66 degrees.
        float endAngle = max == 0 ? 0 : 360L * progress / max;
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise by endAngle.
                canvas.drawArc(oval, -90, endAngle, false, paint);  //根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    // With useCenter true the arc is closed into a filled wedge. It is skipped at
                    // zero progress.
                    canvas.drawArc(oval, -90, endAngle, true, paint);  //根据进度画圆弧
                }
                break;
            }
        }
    }
    
    public synchronized int getMax() {
        return max;
    }
    
    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted here, and drawDownloading guards against it. This setter neither clamps
        // the current progress nor redraws.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }
    
    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }
    
    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Clamps the value into [0, max]: -5 becomes 0, and 150 with max 100 becomes 100. After
        // the clamp the check below always holds.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread, so this setter may be called from
            // a worker thread.
            postInvalidate();
        }
    }
    
    public int getCricleColor() {
        return roundColor;
    }
    
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }
    
    public int getCricleProgressColor() {
        return roundProgressColor;
    }
    
    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }
    
    public int getTextColor() {
        return textColor;
    }
    
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    
    public boolean isShowText() {
        return showText;
    }
    
    public void setShowText(boolean showText) {
        this.showText = showText;
    }
    
    public float getTextSize() {
        return textSize;
    }
    
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
    
    public float getRoundWidth() {
        return roundWidth;
    }
    
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        // Nothing is redrawn here; the new status shows on the next redraw, for example after
        // setProgress.
        this.status = status;
    }
}
