/*
 * Bridges download events for one anchor selection to the UI thread. Each callback wraps this
 * listener in a small Runnable and posts it through Dispatch, so the work for each event runs on
 * the UI thread rather than on the calling thread.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;

final class DownloadStateListener implements DownloadListener {

    /**
     * The adapter and selection are read back from this listener by the posted runnables.
     */
    final AnchorGridAdapter owner;
    final VirtualAnchorRepository.VirtualAnchorSelection chapterModel;

    DownloadStateListener(AnchorGridAdapter owner, VirtualAnchorRepository.VirtualAnchorSelection chapterModel) {
        this.owner = owner;
        this.chapterModel = chapterModel;
    }

    /**
     * The finished entity id is not forwarded; the runnable gets only this listener.
     */
    @Override
    public void onDownloadFinish(String entityId) {
        Dispatch.getInstance().postByUIThread(new ProgressRunnable(this));
    }

    @Override
    public void onDownloadStart() {
        Dispatch.getInstance().postByUIThread(new ZeroProgressRunnable(this));
    }

    @Override
    public void onDownloadPause() {
        Dispatch.getInstance().postByUIThread(new ProgressRunnable2(this));
    }

    @Override
    public void onDownloadStop() {
        Dispatch.getInstance().postByUIThread(new DelayedCallRunnable(this));
    }

    @Override
    public void onDownloadFail() {
        Dispatch.getInstance().postByUIThread(new DelayedCallbackRunner(this));
    }

    @Override
    public void onDownloadProgress(int currentSize, int totalSize, int duration) {
        // Only the current and total sizes are passed on; duration is dropped.
        Dispatch.getInstance().postByUIThread(new ProgressUpdateRunnable(this, currentSize, totalSize));
    }
}
