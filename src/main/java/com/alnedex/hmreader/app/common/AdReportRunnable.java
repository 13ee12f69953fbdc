/*
 * Reports an ad event to the page by calling its JavaScript reportCallback with a small JSON
 * object built from the ad's key.
 */
package com.alnedex.hmreader.app.common;

import org.json.JSONObject;

class AdReportRunnable implements Runnable {
    final JSInterface jsInterface;
    final JSONObject adJson;


    AdReportRunnable(JSInterface jsInterface, JSONObject adJson) {
        this.jsInterface = jsInterface;
        this.adJson = adJson;
    }

    @Override
    public void run() {
        try {
            JSONObject param = new JSONObject();
            param.put("adKey", adJson.optString("adKey"));
            param.put("EVENT_TYPE", "1");
            String url = "javascript:reportCallback('" + param.toString() + "')";
            jsInterface.webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
