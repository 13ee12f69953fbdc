/*
 * Listens for the readBook JavaScript-interface broadcast and passes its params extra to the
 * recommendation screen's loadSites. Other actions and blank params are ignored.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.lab.util.StringUtils;

class ChangeSourceJsReceiver extends BroadcastReceiver {

    final ChangeSourceSiteRecommendActivity activity;

    ChangeSourceJsReceiver(ChangeSourceSiteRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first keeps a null action from throwing.
        if ("action.js.interface.method.readBook".equals(action)) {
            String bookStr = intent.getStringExtra("params");
            if (!StringUtils.isBlank(bookStr)) {
                activity.loadSites(bookStr);
            }
        }
    }
}
