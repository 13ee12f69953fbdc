/*
 * Acts as the UserIdResolver callback for BookShelfModel.checkBookUpdates: after a user ID is
 * resolved it sends a GET to the shelf-latest URL with the book ID string and the configured
 * charge switch as "cs", parsed by BookUpdateParser for the callback; a failed lookup reports
 * onFailure then onFinish.
 */
package com.alnedex.hmreader.app.bookshelf;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.BookUpdateParser;
import com.alnedex.hmreader.common.util.AppConfigHelper;

class BookUpdateRequestCallback implements UserIdCallback2 {

    final String bookIds;

    final ActionCallback callback;

    final BookShelfModel model;

    BookUpdateRequestCallback(BookShelfModel model, String bookIds, ActionCallback callback) {
        this.model = model;
        this.bookIds = bookIds;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        // The charge switch is read from AppConfigHelper when the request is sent, not when this
        // object is built.
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get()
                .setUrl(UrlConfig.getShelfLatestUrl())
                .addParam("bookIds", bookIds)
                .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch())
                .setParser(BookUpdateParser.class)
                .setCallback(callback));
    }

    @Override
    public void onQueryUserIdFailed(IflyException exception) {
        if (callback != null) {
            callback.onFailure(exception);
            callback.onFinish();
        }
    }

}
