/*
 * Hands a loaded anchor to the listener wrapped by a UiThreadAnchorCallback when run. It reads
 * that listener through the owner's package-visible field, and the owner posts the runnable to the
 * UI thread.
 */
package com.alnedex.hmreader.app.service;

import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;

class AnchorReadyRunnable implements Runnable {

    private final UiThreadAnchorCallback owner;
    private final VirtualAnchorSelection anchor;

    AnchorReadyRunnable(UiThreadAnchorCallback owner, VirtualAnchorSelection anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        owner.callback.onAnchorReady(anchor);
    }
}
