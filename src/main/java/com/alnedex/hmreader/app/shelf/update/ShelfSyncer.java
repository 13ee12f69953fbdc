package com.alnedex.hmreader.app.shelf.update;

import com.alnedex.hmreader.app.bookshelf.BookShelfModel;
import com.alnedex.hmreader.app.shelf.view.ShelfSyncView;

import java.util.Map;

public class ShelfSyncer {

    ShelfSyncView view;
    BookShelfModel api;

    public ShelfSyncer(ShelfSyncView view) {
        this.view = view;
        this.api = new BookShelfModel();
    }

    public void syncShelf(Map<String, Object> params) {
        api.syncUserBooks(params, new ShelfSyncCallback(this));
    }

}
