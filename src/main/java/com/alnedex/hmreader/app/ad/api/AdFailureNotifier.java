/*
 * Delivers a network failure of the ad request on the UI thread. The IOException is wrapped
 * through IflyException.getException and passed to onFailure, then onFinish follows, which matches
 * the failure-then-finish order used for an unreadable reply.
 */
package com.alnedex.hmreader.app.ad.api;

import com.iflytek.lab.exception.IflyException;

import java.io.IOException;

class AdFailureNotifier implements Runnable {

    final AdResponseCallback parent;
    final IOException error;

    AdFailureNotifier(AdResponseCallback parent, IOException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onFailure(IflyException.getException(error));
            parent.callback.onFinish();
        }
    }

}
