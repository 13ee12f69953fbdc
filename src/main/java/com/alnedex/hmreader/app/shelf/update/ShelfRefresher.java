/*
 * Uploads read progress for all books through BookShelfModel; RefreshCallback takes no action on
 * the result.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;

public class ShelfRefresher {

    BookShelfModel api;

    public ShelfRefresher() {
        api = new BookShelfModel();
    }

    public void refreshShelf() {
        api.uploadAllReadProgress(new RefreshCallback(this));
    }

}
