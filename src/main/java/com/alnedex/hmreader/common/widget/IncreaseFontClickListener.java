/*
 * Forwards a click on its view to the read menu's increaseFontSize method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class IncreaseFontClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    IncreaseFontClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.increaseFontSize();
    }
}
