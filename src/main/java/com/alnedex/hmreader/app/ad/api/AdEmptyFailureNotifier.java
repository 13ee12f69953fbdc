/*
 * Runs on the UI thread when an ad reply cannot be read: it calls onFailure with a null exception
 * and then onFinish, and does nothing if the request had no callback.
 */
package com.alnedex.hmreader.app.ad.api;

class AdEmptyFailureNotifier implements Runnable {

    final AdResponseCallback parent;

    AdEmptyFailureNotifier(AdResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onFailure(null);
            parent.callback.onFinish();
        }
    }
}
