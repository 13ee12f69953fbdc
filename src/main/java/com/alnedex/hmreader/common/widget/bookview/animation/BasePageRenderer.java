/*
 * Shared base for page-flip renderers: it keeps the theme and paint passed to setTheme and
 * setPaint for subclasses to draw with. It reports touch state 1 and ignores size changes unless a
 * subclass overrides setViewSize.
 */
package com.alnedex.hmreader.common.widget.bookview.animation;

import android.graphics.Paint;

import com.alnedex.hmreader.common.widget.bookview.BookViewTheme;
import com.alnedex.hmreader.common.widget.bookview.PageFlipper;

/**
 * 页面翻页动画基类
 */
public abstract class BasePageRenderer implements PageFlipper {

    protected BookViewTheme theme;
    protected Paint paint;

    @Override
    public int getTouchState() {
        return 1;
    }

    @Override
    public void setViewSize(int width, int height, int oldWidth, int oldHeight) {

    }

    @Override
    public void setTheme(BookViewTheme theme) {
        this.theme = theme;
    }

    @Override
    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
