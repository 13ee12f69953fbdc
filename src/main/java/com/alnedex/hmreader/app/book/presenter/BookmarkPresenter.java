/*
 * Loads a book's bookmarks off the UI thread through LoadBookmarksTask, which reads BookmarkModel
 * and posts the result or the error back to the view.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.callback.BookmarkCallback;
import com.alnedex.hmreader.app.book.model.BookmarkModel;

public class BookmarkPresenter {

    BookmarkCallback view;
    BookmarkModel model;

    /***
     * Constructor.
     */
    public BookmarkPresenter(BookmarkCallback callback) {
        view = callback;
        model = new BookmarkModel();
    }

    public void loadBookmarks(Book book) {
        // The view's onFinish is called here, before the task is queued, and not after the load
        // completes.
        if (view != null) {
            view.onFinish();
        }
        CommonExecutor.execute(new LoadBookmarksTask(this, book));
    }
}
