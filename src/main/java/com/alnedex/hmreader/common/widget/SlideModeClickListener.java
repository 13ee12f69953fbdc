/*
 * Forwards a click on its view to the read menu's setFlipModeSlide method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class SlideModeClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    SlideModeClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.setFlipModeSlide();
    }
}
