/*
 * Continues the user-shelf load once a user id has been resolved. It starts fetching the online
 * books through the loader's api, and ShelfFetchCallback saves them.
 */
package com.alnedex.hmreader.app.shelf.update;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;

class UserIdCallback implements UserIdCallback2 {

    final UserShelfLoader loader;

    UserIdCallback(UserShelfLoader loader) {
        this.loader = loader;
    }

    @Override
    public void execute(String kdUserId) {
        ShelfFetchCallback fetchCallback = new ShelfFetchCallback(this);
        // A new ShelfFetchCallback is created per call, and it reaches the loader back through
        // this callback.
        loader.api.fetchOnlineBooks(fetchCallback);
    }

    @Override
    public void onQueryUserIdFailed(IflyException iflyException) {

    }

}
