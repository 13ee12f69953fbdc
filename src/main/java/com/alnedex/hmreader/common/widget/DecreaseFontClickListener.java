/*
 * Forwards a click on its view to the read menu's decreaseFontSize method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class DecreaseFontClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    DecreaseFontClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.decreaseFontSize();
    }
}
