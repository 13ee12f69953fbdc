/*
 * Handles the list of the user's online books. The response is saved through the loader's api, and
 * when the request finishes a new ShelfRefresher uploads all read progress. It links
 * UserIdCallback and ShelfRefresher in the user-shelf chain.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.Book;

import java.util.List;

class ShelfFetchCallback extends ActionCallback<List<Book>> {

    final UserIdCallback userCallback;

    ShelfFetchCallback(UserIdCallback userCallback) {
        this.userCallback = userCallback;
    }

    @Override
    public void onResponse(List<Book> result) {
        onBooksFetched(result);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The upload is started from onFinish, not onResponse, so it is tied to the end of this
        // request rather than to a successful reply.
        new ShelfRefresher().refreshShelf();
    }

    @Override
    public void onFailure(IflyException e) {

    }

    public void onBooksFetched(List<Book> books) {
        // Reaches the api through the user callback's loader, so a single BookShelfModel serves
        // the whole chain.
        userCallback.loader.api.saveBooks(books);
    }

}
