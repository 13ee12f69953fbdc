/*
 * Applies an anchor load result to the PlayerService of its AnchorLoadRequest and ignores it when
 * the service's sessionId no longer matches the request's generation.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.common.util.ExceptionHandler;

class AnchorLoadResultHandler implements AnchorLoader.AnchorLoadListener {

    private final AnchorLoadRequest parent;

    AnchorLoadResultHandler(AnchorLoadRequest parent) {
        this.parent = parent;
    }

    @Override
    public void onAnchorReady(VirtualAnchorSelection anchor) {
        if (parent.generation == parent.service.sessionId) {
            // An anchor already set on the service is kept, and the loaded one only fills an empty
            // source. onSuccess runs in either case.
            if (parent.service.source == null) {
                parent.service.source = anchor;
            }
            if (parent.onSuccess != null) {
                if (parent.service.source != null) {
                    parent.onSuccess.run();
                }
            }
        }
    }

    @Override
    public void onAnchorError(Exception e) {
        // The error is reported even for a stale request; only running onFailure depends on the
        // generation check.
        ExceptionHandler.reportError("error.load.anchor", e);
        if (parent.generation == parent.service.sessionId && parent.onFailure != null) {
            parent.onFailure.run();
        }
    }
}
