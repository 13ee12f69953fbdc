/*
 * Runnable that turns a raw progress count into a whole percentage and reports it as state 0 to
 * the download listener, if one is set.
 */
package com.alnedex.hmreader.app.book.controller;

class ProgressNotifier implements Runnable {
    final DownloadEventDispatcher controller;
    final int progress;
    final int total;

    ProgressNotifier(DownloadEventDispatcher controller, int progress, int total) {
        this.controller = controller;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        if (controller.controller.anchorAdapter != null) {
            // Integer division rounds down, so progress 30 of total 120 gives 25, and 119 of 120
            // gives 99. A total of 0 throws ArithmeticException, but only when a listener is
            // present.
            int percent = progress * 100 / total;
            controller.controller.anchorAdapter.updateDownloadState(controller.task, 0, percent);
        }
    }
}
