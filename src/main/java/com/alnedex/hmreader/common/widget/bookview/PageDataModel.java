/*
 * Supplies drawers for the current and neighbouring pages and moves the reading position. BookView
 * flips only toward a side whose state is 1 or 2.
 */
package com.alnedex.hmreader.common.widget.bookview;

public interface PageDataModel {
    PageDrawer createCurrentDrawer(BookView view);

    PageDrawer createNextDrawer(BookView view);

    PageDrawer createPrevDrawer(BookView view);

    void turnToNextPage();

    void turnToPrevPage();

    boolean hasPages();

    int getNextState();

    int getPrevState();

    void onViewSizeChanged(int w, int h, int oldw, int oldh, int height);
}
