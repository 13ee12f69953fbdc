package com.alnedex.hmreader.common.widget;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ShareClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onShareClick();
    }
}
