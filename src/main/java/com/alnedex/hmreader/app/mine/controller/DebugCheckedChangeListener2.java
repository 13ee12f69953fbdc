/*
 * Copies a debug toggle into the static DebugActivity.useNewReadActivity flag. The value lives
 * only in that static field and is not written to preferences here.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.widget.CompoundButton;

class DebugCheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {

    private final DebugActivity activity;

    DebugCheckedChangeListener2(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugActivity.useNewReadActivity = isChecked;
    }
}
