/*
 * Receives the result of AnchorLoader.loadAnchor for an AnchorLoadCallback and routes it to that
 * callback's runnables and to the fragment that owns it.
 */
package com.alnedex.hmreader.app.book.controller;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.service.AnchorLoader;
import com.alnedex.hmreader.app.service.OfflineAnchorException;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class AnchorListCallback implements AnchorLoader.AnchorLoadListener {

    final AnchorLoadCallback parent;

    AnchorListCallback(AnchorLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAnchorReady(VirtualAnchorRepository.VirtualAnchorSelection virtualAnchorSelection) {
        // The loaded selection itself is not passed on; success only runs the parent's onSuccess
        // runnable.
        parent.onSuccess.run();
    }

    @Override
    public void onAnchorError(Exception e) {
        // An offline error runs the failure runnable and tells the fragment to fail without tips.
        // Any other error is reported to ExceptionHandler, and the fragment is told to show tips.
        if (e instanceof OfflineAnchorException) {
            parent.onFailure.run();
            parent.owner.onAnchorLoadFailed(false);
        } else {
            ExceptionHandler.reportError("error.load.anchor", e);
            parent.owner.onAnchorLoadFailed(true);
        }
    }
}
