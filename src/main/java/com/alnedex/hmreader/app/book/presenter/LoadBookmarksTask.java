/*
 * Reads a book's bookmarks from BookmarkModel on the executor thread, then posts either
 * DeliverBookmarksRunnable or DeliverBookmarkErrorRunnable to the UI thread.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.Bookmark;

import java.util.List;

class LoadBookmarksTask implements Runnable {

    final Book book;
    final BookmarkPresenter presenter;

    /***
     * Constructor.
     */
    LoadBookmarksTask(BookmarkPresenter bookmarkPresenter, Book book1) {
        presenter = bookmarkPresenter;
        book = book1;
    }

    @Override
    public void run() {
        // Any exception, including one from a null book, is logged and posted as an error, so the
        // view hears of the failure.
        try {
            List<Bookmark> bookmarks = presenter.model.getBookmarks(book.bookId);
            Dispatch.getInstance().postByUIThread(new DeliverBookmarksRunnable(this, bookmarks));
        } catch (Exception ex) {
            Logging.d("djtang", "load bookmarks failed : " + ex.getMessage());
            Dispatch.getInstance().postByUIThread(new DeliverBookmarkErrorRunnable(this, ex));
        }
    }
}
