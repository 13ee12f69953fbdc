/*
 * Forwards a click on its view to the read menu's setFlipModeScroll method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ScrollModeClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ScrollModeClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.setFlipModeScroll();
    }
}
