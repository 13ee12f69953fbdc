/*
 * Moves anchor load results onto the UI thread by posting AnchorReadyRunnable or
 * AnchorErrorRunnable, which call the wrapped listener when they run. With a null listener nothing
 * is posted, so callers may pass null.
 */
package com.alnedex.hmreader.app.service;

import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.service.AnchorLoader.AnchorLoadListener;

class UiThreadAnchorCallback implements AnchorLoadListener {

    final AnchorLoader outer;
    final AnchorLoadListener callback;

    UiThreadAnchorCallback(AnchorLoader outer, AnchorLoadListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onAnchorReady(VirtualAnchorSelection anchor) {
        if (callback != null) {
            Dispatch.getInstance().postByUIThread(new AnchorReadyRunnable(this, anchor));
        }
    }

    @Override
    public void onAnchorError(Exception e) {
        if (callback != null) {
            Dispatch.getInstance().postByUIThread(new AnchorErrorRunnable(this, e));
        }
    }
}
