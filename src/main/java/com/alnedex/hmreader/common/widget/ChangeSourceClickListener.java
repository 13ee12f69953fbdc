/*
 * Forwards a click on its view to the read menu's notifyChangeSourceSite method and keeps no state
 * of its own.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ChangeSourceClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ChangeSourceClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.notifyChangeSourceSite();
    }
}
