/*
 * Relays a click to the held ReadMenuView_ by calling onNextChapterClick, without using the
 * clicked view.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class NextChapterClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    NextChapterClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onNextChapterClick();
    }
}
