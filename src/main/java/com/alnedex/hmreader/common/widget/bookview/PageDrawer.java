/*
 * Paints one page onto a canvas and returns a gesture filter. Its listener is told when content is
 * ready, so BookView repaints.
 */
package com.alnedex.hmreader.common.widget.bookview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface PageDrawer {
    GestureFilter drawPage(Canvas canvas, Bitmap backgroundBitmap);

    void setDrawerListener(DrawerListener listener);

    interface DrawerListener {
        void onDrawerReady(PageDrawer drawer);
    }
}
