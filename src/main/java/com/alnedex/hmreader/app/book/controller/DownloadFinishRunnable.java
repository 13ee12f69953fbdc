/*
 * Runs on the posted thread and gives the adapter the task with the arguments 1 and 100. It does
 * nothing while the adapter is null.
 */
package com.alnedex.hmreader.app.book.controller;

class DownloadFinishRunnable implements Runnable {

    final DownloadEventDispatcher owner;

    DownloadFinishRunnable(DownloadEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.controller.anchorAdapter != null) {
            owner.controller.anchorAdapter.updateDownloadState(owner.task, 1, 100);
        }
    }

}
