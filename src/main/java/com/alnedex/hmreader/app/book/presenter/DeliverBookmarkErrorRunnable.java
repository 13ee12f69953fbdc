/*
 * LoadBookmarksTask posts this to the UI thread when reading bookmarks throws. It converts the
 * exception with IflyException.getException and passes it to the presenter's view, if one is set.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;

class DeliverBookmarkErrorRunnable implements Runnable {

    final Exception error;
    final LoadBookmarksTask task;

    /***
     * Constructor.
     */
    DeliverBookmarkErrorRunnable(LoadBookmarksTask loadTask, Exception exception) {
        task = loadTask;
        error = exception;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.onError(IflyException.getException(error));
        }
    }
}
