/*
 * Click handler that forwards every click to clearCache on the settings activity given at
 * construction.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;

class CacheClearClickListener implements View.OnClickListener {

    final SettingActivity_ activity;

    CacheClearClickListener(SettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearCache();
    }

}
