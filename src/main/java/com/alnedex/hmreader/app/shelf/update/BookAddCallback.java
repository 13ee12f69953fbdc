/*
 * Reconciles one locally stored book with the server's copy, using the reply to a sync-by-id
 * request. When the server returns a book with an id, the local reading state is carried over onto
 * it, it replaces the local record, the book's folder is renamed to the server id, and the view
 * gets both ids. Otherwise the local book is kept and marked off the shelf. Either way a local
 * broadcast asks the shelf to refresh. The view's start and end hooks bracket the request, and all
 * persistence goes through the owning BookShelfManager.
 */
package com.alnedex.hmreader.app.shelf.update;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.common.base.HMApp;

class BookAddCallback extends ActionCallback<Book> {

    /**
     * Owner whose api persists books and whose view, possibly null, receives progress and
     * selection events.
     */
    final BookShelfManager manager;
    /**
     * The book as stored locally; its id keys the delete, the folder rename and the view callback.
     */
    final Book localBook;

    BookAddCallback(BookShelfManager manager, Book localBook) {
        this.manager = manager;
        this.localBook = localBook;
    }

    @Override
    public void onResponse(Book result) {
        mergeBook((Book) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (manager.view != null) {
            manager.view.onRequestStart();
        }
    }

    @Override
    public void onFailure(IflyException e) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (manager.view != null) {
            manager.view.onRequestEnd();
        }
    }

    public void mergeBook(Book netBook) {
        // A server book counts as found only if it has a non-empty id; null or a missing id falls
        // to the else branch.
        if (netBook != null && !TextUtils.isEmpty(netBook.getBookId())) {
            // Reading type, position, last read time and visibility are the user's state, so they
            // are copied from the local copy before that copy is deleted.
            netBook.setReadType(localBook.getReadType());
            netBook.setReadTextChapterId(localBook.getReadTextChapterId());
            netBook.setLastReadTime(localBook.getLastReadTime());
            netBook.setVisibility(localBook.getVisibility());
            netBook.setReadTextChapterOffset(localBook.getReadTextChapterOffset());
            //从网上拿到同步书籍時候，离线书籍应该置为不离线
            netBook.setOffShelf(Book.ON_THE_SHELF);
            manager.api.deleteBook(localBook.getBookId());
            manager.api.saveBook(netBook);

            //本地文件夹对齐id
            manager.api.renameBookDir(localBook.getBookId(), netBook.getBookId());

            if (manager.view != null) {
                // The old id travels with the new book because the server id can differ; the else
                // branch passes null instead of a book.
                manager.view.onBookSelected(localBook.getBookId(), netBook);
            }
        } else {
            // No usable server copy: the local book is marked off the shelf and stored again.
            localBook.setOffShelf(Book.OFF_THE_SHELF);
            manager.api.saveBook(localBook);
            if (manager.view != null) {
                manager.view.onBookSelected(localBook.getBookId(), null);
            }
        }

        // Sent after both branches, so the shelf reloads whatever was just saved.
        LocalBroadcastManager.getInstance(HMApp.getInstance()).
                sendBroadcast(new Intent("com.iflytek.ggread.action_REFRESH_SHELF")
                );
    }

}
