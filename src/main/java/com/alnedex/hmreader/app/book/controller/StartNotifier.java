/*
 * Runnable that, when the controller of its dispatcher has a download listener, reports the
 * dispatcher's task as state 1 with progress 0.
 */
package com.alnedex.hmreader.app.book.controller;

class StartNotifier implements Runnable{
    final DownloadEventDispatcher controller;

    StartNotifier(DownloadEventDispatcher controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if(controller.controller.anchorAdapter != null) {
            controller.controller.anchorAdapter.updateDownloadState(controller.task, 1, 0);
        }

    }
}
