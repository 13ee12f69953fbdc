/*
 * LoadBookmarksTask posts this to the UI thread with the loaded bookmarks, which reach the
 * presenter's view only if a view is set when it runs.
 */
package com.alnedex.hmreader.app.book.presenter;

import java.util.List;

class DeliverBookmarksRunnable implements Runnable {

    final List bookmarks;
    final LoadBookmarksTask task;

    /***
     * Constructor.
     */
    DeliverBookmarksRunnable(LoadBookmarksTask loadTask, List bookmarks1) {
        task = loadTask;
        bookmarks = bookmarks1;
    }

    @Override
    public void run() {
        if (task.presenter.view != null) {
            task.presenter.view.onSuccess(bookmarks);
        }
    }
}
