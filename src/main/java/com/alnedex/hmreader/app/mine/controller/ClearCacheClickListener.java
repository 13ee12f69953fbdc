/*
 * Debug action that overwrites the engine_type, anchor_avatar and anchor_identifier preferences
 * with empty strings, then tells the user to restart for the change to apply.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.view.View;
import android.widget.Toast;

import com.iflytek.lab.util.PreferenceUtils;

class ClearCacheClickListener implements View.OnClickListener {

    private final DebugActivity activity;

    ClearCacheClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The writes are asynchronous, so the toast can appear before they are stored.
        PreferenceUtils.getInstance().putStringAsync("engine_type", "");
        PreferenceUtils.getInstance().putStringAsync("anchor_avatar", "");
        PreferenceUtils.getInstance().putStringAsync("anchor_identifier", "");
        Toast.makeText(this.activity, "已经清除,重启客户端生效", Toast.LENGTH_LONG).show();
    }
}
