/*
 * Forwards a click on its view to the read menu's setFlipModeNone method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class NoFlipModeClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    NoFlipModeClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.setFlipModeNone();
    }
}
