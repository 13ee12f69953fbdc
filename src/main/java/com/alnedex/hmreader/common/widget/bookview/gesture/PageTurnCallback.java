/*
 * Receives the four page-turn gestures, each with the PageDrawer it belongs to.
 */
package com.alnedex.hmreader.common.widget.bookview.gesture;

import com.alnedex.hmreader.common.widget.bookview.PageDrawer;

/**
 * 页面翻页回调
 */
public interface PageTurnCallback {

    void onPrevTap(PageDrawer cp);

    void onNextTap(PageDrawer cp);

    void onSwipeBackward(PageDrawer cp);

    void onSwipeForward(PageDrawer cp);
}
