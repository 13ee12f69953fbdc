/*
 * Thread started by queryDatabaseBooksAsync that posts start, response and finish tasks through
 * Dispatch in that order; the database query itself runs inside DatabaseResponseTask when Dispatch
 * executes it, not on this thread.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;

class DatabaseQueryThread extends Thread {

    final ActionCallback callback;

    final BookShelfModel model;

    DatabaseQueryThread(BookShelfModel model, ActionCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback means nothing is posted and no query happens.
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new DatabaseStartTask(this), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new DatabaseResponseTask(this), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new DatabaseFinishTask(this), 0);
        }
    }

}
