/*
 * Relays a click to the stored ReadMenuView_ by calling onPreviousChapterClick; the clicked view
 * itself goes unused.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class PreviousChapterClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    PreviousChapterClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onPreviousChapterClick();
    }
}
