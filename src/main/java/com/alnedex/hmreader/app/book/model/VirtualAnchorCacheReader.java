/*
 * Turns the cached virtual anchor response from preferences into a VirtualAnchorData, stored in
 * slot 0 of a shared array. If the cache timestamp is more than seven days old, it clears both
 * preference keys instead and leaves the slot empty. Otherwise the "data" object of the cached
 * response is mapped with Gson.
 */
package com.alnedex.hmreader.app.book.model;

import android.util.Log;

import com.google.gson.Gson;
import com.iflytek.lab.util.PreferenceUtils;

import org.json.JSONObject;

class VirtualAnchorCacheReader implements Runnable {

    final VirtualAnchorManager manager;

    final String cacheJson;

    final VirtualAnchorData[] result;

    VirtualAnchorCacheReader(VirtualAnchorManager manager, String cacheJson, VirtualAnchorData[] result) {
        this.manager = manager;
        this.cacheJson = cacheJson;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            long markerTime = PreferenceUtils.getInstance().getLong("key.result.virtual.anchor.time", 0);
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms and fits in an int. A stored time of 0, as
            // written after a clear, counts as expired.
            if (markerTime >= 0 && (System.currentTimeMillis() - markerTime) > 7 * 24 * 60 * 60 * 1000) {//缓存超过7天不可用
                PreferenceUtils.getInstance().putString("key.result.virtual.anchor", "");
                PreferenceUtils.getInstance().putLong("key.result.virtual.anchor.time", 0);
            } else {
                JSONObject jsonObject = new JSONObject(cacheJson);
                JSONObject dataNode = jsonObject.optJSONObject("data");
                if (dataNode != null) {
                    String dataNodeValue = dataNode.toString();
                    VirtualAnchorData data = new Gson().fromJson(dataNodeValue, VirtualAnchorData.class);
                    result[0] = data;
                }
            }
        } catch (Exception e) {
            Log.d("dev_two", "加载异常了");
        }
    }
}
