/*
 * Online configuration listener for the main activity; received JSON is accepted and left
 * unprocessed.
 */
package com.alnedex.hmreader.common.base;

import com.iflytek.sunflower.OnlineConfigListener;

import org.json.JSONObject;

class OnlineConfigCallback implements OnlineConfigListener {
    final MainActivity activity;

    OnlineConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(JSONObject config) {
    }
}
