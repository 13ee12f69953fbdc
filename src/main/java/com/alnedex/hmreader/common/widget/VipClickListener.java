/*
 * Forwards a click on its view to the read menu's showVipDialog method and keeps no state.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class VipClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    VipClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.showVipDialog();
    }
}
