/*
 * Runnable that, when the controller of its dispatcher has a download listener, reports the
 * dispatcher's task as state 2 with progress 0.
 */
package com.alnedex.hmreader.app.book.controller;

class FinishNotifier implements Runnable{
    final DownloadEventDispatcher controller;

    FinishNotifier(DownloadEventDispatcher controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if(controller.controller.anchorAdapter != null) {
            controller.controller.anchorAdapter.updateDownloadState(controller.task, 2, 0);
        }

    }
}
