/*
 * Reports a forward swipe when both events lie in forwardRegion and a backward swipe when both lie
 * in backwardRegion, passing the page given at construction. Containment is tested with
 * TouchUtils.contains.
 */
package com.alnedex.hmreader.common.widget.bookview.gesture;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.alnedex.hmreader.common.widget.bookview.GestureFilter;
import com.alnedex.hmreader.common.widget.bookview.PageDrawer;
import com.alnedex.hmreader.common.widget.bookview.util.TouchUtils;

public class SwipeHandler implements GestureFilter {

    private RectF forwardRegion;
    private RectF backwardRegion;
    private PageTurnCallback callback;
    private PageDrawer page;

    public SwipeHandler(PageDrawer page, RectF forwardRegion, RectF backwardRegion,
                        PageTurnCallback callback) {
        this.forwardRegion = forwardRegion;
        this.backwardRegion = backwardRegion;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public boolean intercept(MotionEvent first, MotionEvent second) {
        // The forward region is tested first, so forward wins where the regions overlap. A match
        // returns true even without a callback, and events that are not both in one region return
        // false.
        boolean intercept = true;
        if (TouchUtils.contains(forwardRegion, first) && TouchUtils.contains(forwardRegion, second)) {
            if (callback != null)
                callback.onSwipeForward(page);
        } else if (TouchUtils.contains(backwardRegion, first) && TouchUtils.contains(backwardRegion, second)) {
            if (callback != null)
                callback.onSwipeBackward(page);
        } else {
            intercept = false;
        }
        return intercept;
    }
}
