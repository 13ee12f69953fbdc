/*
 * Passes download events for one anchor selection to the dialog's anchor adapter. Each listener
 * callback wraps itself, and for progress the size and total, in a Runnable that is posted with
 * postByUIThread. The runnables read controller and task from this object, so one instance serves
 * exactly one selection. The speed value is dropped.
 */
package com.alnedex.hmreader.app.book.controller;

import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;

class DownloadEventDispatcher implements DownloadListener {

    final AnchorDialogFragment controller;
    final VirtualAnchorRepository.VirtualAnchorSelection task;

    DownloadEventDispatcher(AnchorDialogFragment controller, VirtualAnchorRepository.VirtualAnchorSelection task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void onDownloadFinish(String s) {
        Dispatch.getInstance().postByUIThread(new DownloadFinishRunnable(this));
    }

    @Override
    public void onDownloadStart() {
        Dispatch.getInstance().postByUIThread(new DownloadStartRunnable(this));
    }


    @Override
    public void onDownloadPause() {
        Dispatch.getInstance().postByUIThread(new DownloadPauseRunnable(this));
    }

    @Override
    public void onDownloadStop() {
        Dispatch.getInstance().postByUIThread(new StartNotifier(this));
    }

    @Override
    public void onDownloadFail() {
        Dispatch.getInstance().postByUIThread(new FinishNotifier(this));
    }

    @Override
    public void onDownloadProgress(int size, int total, int speed) {
        Dispatch.getInstance().postByUIThread(new ProgressNotifier(this, size, total));
    }
}
