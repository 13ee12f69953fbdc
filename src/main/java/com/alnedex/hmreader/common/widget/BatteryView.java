package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.hmreader.common.config.ReadSettings;

/**
 * 阅读页底部的电池图标：外框加电量填充，颜色跟随阅读主题的文字颜色
 */
public class BatteryView extends View {

    private static final int INSET = 4;
    private static final int HEAD_WIDTH = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 电量填充的宽度(像素)，最大为 宽度 - 2 * INSET */
    private int level;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(Integer level) {
        this.level = level == null ? 0 : Math.max(0, level);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 2 * INSET || height <= 2 * INSET) {
            return;
        }
        paint.setColor(ReadSettings.getTheme().getTextColor());
        int bodyRight = width - HEAD_WIDTH;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(1, 1, bodyRight - 1, height - 1, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, height / 3f, width, height * 2 / 3f, paint);
        int fillRight = Math.min(INSET + level, bodyRight - INSET);
        if (fillRight > INSET) {
            canvas.drawRect(INSET, INSET, fillRight, height - INSET, paint);
        }
    }
}
