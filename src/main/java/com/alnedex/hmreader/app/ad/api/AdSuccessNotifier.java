/*
 * UI-thread runnable that gives the reshaped ad JSON to the caller as a string and then calls
 * onFinish; it skips both when the request was started without a callback.
 */
package com.alnedex.hmreader.app.ad.api;

import com.google.gson.JsonObject;

class AdSuccessNotifier implements Runnable {

    final AdResponseCallback parent;
    final JsonObject adJson;

    AdSuccessNotifier(AdResponseCallback parent, JsonObject adJson) {
        this.parent = parent;
        this.adJson = adJson;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onResponse(adJson.toString());
            parent.callback.onFinish();
        }
    }
}
