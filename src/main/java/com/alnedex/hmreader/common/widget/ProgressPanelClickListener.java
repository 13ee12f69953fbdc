/*
 * Forwards a click on its view to the read menu's showProgressPanel method and keeps no state of
 * its own.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ProgressPanelClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ProgressPanelClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.showProgressPanel();
    }
}
