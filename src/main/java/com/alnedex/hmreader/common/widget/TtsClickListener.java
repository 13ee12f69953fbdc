/*
 * Forwards a click on its view to the read menu's onTtsClick method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class TtsClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    TtsClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onTtsClick();
    }
}
