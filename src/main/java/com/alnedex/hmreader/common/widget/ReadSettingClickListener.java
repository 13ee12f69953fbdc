package com.alnedex.hmreader.common.widget;

import android.view.View;

class ReadSettingClickListener implements View.OnClickListener {
    final ReadMenuView_ menuView;

    ReadSettingClickListener(ReadMenuView_ menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.onReadSettingClick();
    }
}
