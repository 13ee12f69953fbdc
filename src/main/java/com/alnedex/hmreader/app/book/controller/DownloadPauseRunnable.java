/*
 * Runs on the posted thread and gives the adapter the task with the arguments 1 and 0. It is
 * skipped when no adapter exists.
 */
package com.alnedex.hmreader.app.book.controller;

class DownloadPauseRunnable implements Runnable {

    final DownloadEventDispatcher owner;

    DownloadPauseRunnable(DownloadEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.controller.anchorAdapter != null) {
            owner.controller.anchorAdapter.updateDownloadState(owner.task, 1, 0);
        }
    }
}
