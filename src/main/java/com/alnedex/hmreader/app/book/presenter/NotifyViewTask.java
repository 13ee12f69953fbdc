/*
 * Ends the view's loading state; dispatchPurchase posts it to the UI thread when the activity,
 * book or chapter is missing.
 */
package com.alnedex.hmreader.app.book.presenter;

class NotifyViewTask implements Runnable {
    final ChapterPurchaser presenter;

    NotifyViewTask(ChapterPurchaser presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.onLoadFinish();
        }
    }
}
