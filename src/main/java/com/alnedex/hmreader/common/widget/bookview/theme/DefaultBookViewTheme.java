package com.alnedex.hmreader.common.widget.bookview.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.app.bean.ReadTheme;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.widget.bookview.BookViewTheme;

/**
 * 阅读页的默认主题: 背景图取自当前阅读主题(ReadSettings),
 * 其余取值是翻页动画用到的时长、纸背颜色和阴影宽度
 */
public class DefaultBookViewTheme implements BookViewTheme {

    /** 翻页动画时长(毫秒), BookView 交给 Scroller */
    private static final int FLIP_DURATION = 600;

    private final Context context;
    private Bitmap backgroundBitmap;
    private String themeName;

    public DefaultBookViewTheme(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        ReadTheme theme = ReadSettings.getTheme();
        String name = theme == null ? null : theme.getName();
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()
                || (name != null && !name.equals(themeName))) {
            release();
            themeName = name;
            if (theme != null) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), theme.getBackground(), options);
                } catch (Exception e) {
                    e.printStackTrace();
                    backgroundBitmap = null;
                }
            }
        }
        return backgroundBitmap;
    }

    /**
     * 翻页滚动时长
     */
    @Override
    public int getFlipDuration() {
        return FLIP_DURATION;
    }

    /**
     * 仿真翻页时纸背的颜色(半透明的主题背景色)
     */
    @Override
    public int getBackgroundHeight() {
        ReadTheme theme = ReadSettings.getTheme();
        int color = theme == null ? Color.WHITE : theme.getBackgroundColor();
        return Color.argb(0xAA, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 仿真翻页折角阴影的宽度
     */
    @Override
    public int getBackgroundOffsetX() {
        return (int) CommonUtils.dp2px(context, 25f);
    }

    /**
     * 滑动翻页页边阴影的宽度
     */
    @Override
    public int getBackgroundOffsetY() {
        return (int) CommonUtils.dp2px(context, 12f);
    }

    @Override
    public void release() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
    }
}
