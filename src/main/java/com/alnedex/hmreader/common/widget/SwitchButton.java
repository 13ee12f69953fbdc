package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;

/**
 * 开关按钮: 点一下在开/关之间切换, 通过 OnCheckedChangeListener 报告状态。
 * 画一条圆角轨道和一个圆形滑块, 打开时轨道为主题色、滑块在右
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setBackgroundDrawable(null);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(CommonUtils.dp2px(getContext(), 48f), widthMeasureSpec);
        int height = resolveSize(CommonUtils.dp2px(getContext(), 28f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2;

        track.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? ContextCompat.getColor(getContext(), R.color.theme_btn) : Color.parseColor("#CCCCCC"));
        if (!isEnabled()) {
            paint.setAlpha(100);
        }
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = Math.max(2f, height / 12);
        float thumbRadius = radius - inset;
        float cx = isChecked() ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }
}
