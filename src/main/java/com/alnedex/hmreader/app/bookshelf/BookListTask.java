/*
 * Reads the shelf books through BookHelper on the thread that runs this task, then posts start,
 * response and finish notifications through Dispatch, in that order, to an optional
 * ActionCallback.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.Dispatch;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.audio.BookHelper;

import java.util.List;

class BookListTask implements Runnable {


    final ActionCallback callback;
    final BookShelfModel model;

    BookListTask(BookShelfModel model, ActionCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new NotifyStartTask(this), 0);
        }
        // The lookup still runs when the callback is null; only the three posts are skipped, and
        // the list reaches the callback through NotifyResponseTask.
        List<Book> books = BookHelper.getInstance().findShelfBooks();
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new NotifyResponseTask(this, books), 0);
        }
        if (callback != null) {
            Dispatch.getInstance().postDelayedByUIThread(new NotifyFinishTask(this), 0);
        }
    }

}
