/*
 * Relays a click to the held ReadMenuView_ by calling its onChangeFontClick; the clicked view is
 * ignored.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ChangeFontClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ChangeFontClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onChangeFontClick();
    }
}
