/*
 * Delivers a stored load error to the listener wrapped by a UiThreadAnchorCallback when run; that
 * class posts it to the UI thread.
 */
package com.alnedex.hmreader.app.service;

class AnchorErrorRunnable implements Runnable {

    private final UiThreadAnchorCallback owner;
    private final Exception error;

    AnchorErrorRunnable(UiThreadAnchorCallback owner, Exception e) {
        this.owner = owner;
        this.error = e;
    }

    @Override
    public void run() {
        owner.callback.onAnchorError(error);
    }
}
