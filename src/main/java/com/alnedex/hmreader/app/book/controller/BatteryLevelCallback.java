/*
 * Turns each battery-change broadcast into a fill value for the fragment's battery view, scaled to
 * the view's width. Level and scale fall back to 0 and 100 when the extras are absent, and nothing
 * happens if the view is null.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Intent;
import android.os.BatteryManager;

import com.alnedex.hmreader.app.book.callback.BatteryReceiver;

class BatteryLevelCallback implements BatteryReceiver.BatteryChangeListener {

    final BookReadFragment fragment;
    
    BatteryLevelCallback(BookReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBatteryChanged(Intent batteryStatusIntent) {
        int level = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (fragment.batteryView != null) {
            // Integer arithmetic, multiplied before divided: level 50, scale 100 and width 48 give
            // 50 * (48 - 8) / 100 = 20.
            Integer value = (level * (fragment.batteryView.getLayoutParams().width - 4 - 4) / scale);
            fragment.batteryView.setLevel(value);
        }
    }
}
