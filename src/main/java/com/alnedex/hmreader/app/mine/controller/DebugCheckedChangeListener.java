/*
 * Debug-screen switch handler that copies the checked state into a static flag shared by every
 * DebugActivity instance.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.CompoundButton;

class DebugCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final DebugActivity activity;

    DebugCheckedChangeListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean destroyOnExit) {
        DebugActivity.showDebugInfo = destroyOnExit;
    }
}
