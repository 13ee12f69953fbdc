/*
 * Thread started by queryFileBooksAsync that posts start, response and finish tasks through
 * Dispatch in that order; the folder scan runs inside FileResponseTask when Dispatch executes it,
 * not on this thread.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;

class FileQueryThread extends Thread {

    final ActionCallback callback;

    final BookShelfModel model;

    FileQueryThread(BookShelfModel model, ActionCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null callback means nothing is posted and no scan happens.
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FileStartTask(this), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FileResponseTask(this), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new FileFinishTask(this), 0);
        }
    }

}
