/*
 * Stand-in for the Sunflower statistics SDK's OnlineConfigListener (the SDK is not served by Maven
 * Central): receives online configuration. The stand-in FlowerCollector has none to give.
 */
package com.iflytek.sunflower;

import org.json.JSONObject;

public interface OnlineConfigListener {

    void onDataReceived(JSONObject config);
}
