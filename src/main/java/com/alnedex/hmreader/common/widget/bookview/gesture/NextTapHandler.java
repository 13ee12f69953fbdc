/*
 * Treats a gesture as a next-page tap when both events fall inside region, and reports it to the
 * callback with the page given at construction.
 */
package com.alnedex.hmreader.common.widget.bookview.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.alnedex.hmreader.common.widget.bookview.GestureFilter;
import com.alnedex.hmreader.common.widget.bookview.PageDrawer;

public class NextTapHandler implements GestureFilter {

    private RectF region;
    private PageTurnCallback callback;
    private PageDrawer page;

    public NextTapHandler(PageDrawer page, RectF region, PageTurnCallback callback) {
        this.region = region;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public boolean intercept(MotionEvent first, MotionEvent second) {
        // A null region never matches. A match returns true even when no callback is set.
        if (region != null
                && region.contains(first.getX(), first.getY())
                && region.contains(second.getX(), second.getY())) {
            if (callback != null) {
                callback.onNextTap(page);
            }
            return true;
        }
        return false;
    }
}
