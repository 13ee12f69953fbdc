package com.alnedex.hmreader.app.ad.api;

import com.google.a.x;

class AdSuccessNotifier implements Runnable {

    final AdResponseCallback parent;
    final x adJson;

    AdSuccessNotifier(AdResponseCallback parent, x adJson) {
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
