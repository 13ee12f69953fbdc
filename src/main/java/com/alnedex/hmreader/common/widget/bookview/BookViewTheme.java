/*
 * Supplies the page background bitmap and the flip animation duration. BookView releases it when
 * the view is detached.
 */
package com.alnedex.hmreader.common.widget.bookview;

import android.graphics.Bitmap;

public interface BookViewTheme {
    Bitmap getBackgroundBitmap();

    int getFlipDuration();

    int getBackgroundHeight();

    int getBackgroundOffsetX();

    int getBackgroundOffsetY();

    void release();
}
