/*
 * Loads the user's online shelf in steps: resolve the user id, then have UserIdCallback fetch the
 * online books, which ShelfFetchCallback saves before starting a read-progress upload.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;

public class UserShelfLoader {

    /**
     * Shared with UserIdCallback and ShelfFetchCallback, which reach it through their loader
     * field.
     */
    BookShelfModel api;

    public UserShelfLoader() {
        api = new BookShelfModel();
    }

    public void loadUserShelf() {
        UserIdCallback userCallback = new UserIdCallback(this);
        new UserIdResolver(userCallback).resolveUserId();
    }

}
