package com.alnedex.hmreader.common.widget.bookview;

/**
 * 翻页结束后交给 Scroller 的滚动量: 起点与偏移
 */
public class ScrollDelta {

    public static final ScrollDelta NONE = new ScrollDelta(0, 0, 0, 0);

    public final int startX;
    public final int startY;
    public final int dx;
    public final int dy;

    public ScrollDelta(int startX, int startY, int dx, int dy) {
        this.startX = startX;
        this.startY = startY;
        this.dx = dx;
        this.dy = dy;
    }
}
