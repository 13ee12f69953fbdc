/*
 * Forwards a click on its view to the read menu's setFlipModeCurl method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class CurlModeClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    CurlModeClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.setFlipModeCurl();
    }
}
