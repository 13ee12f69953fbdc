/*
 * Passes the caller's parameter map to BookShelfModel.syncUserBooks and reports the outcome
 * through ShelfSyncCallback. The view is the booklist package's RefreshCallback, not this
 * package's class of the same name.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.booklist.RefreshCallback;

import java.util.Map;

public class ShelfSyncer {

    RefreshCallback view;
    BookShelfModel api;

    public ShelfSyncer(RefreshCallback view) {
        this.view = view;
        this.api = new BookShelfModel();
    }

    public void syncShelf(Map<String, Object> params) {
        api.syncUserBooks(params, new ShelfSyncCallback(this));
    }

}
