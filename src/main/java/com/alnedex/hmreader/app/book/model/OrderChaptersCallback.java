/*
 * Continues BookRemoteModel.orderChaptersWithType once the user id has been looked up. On success
 * it posts the order request with book id, start chapter, count and type; on failure it ends the
 * callback with the lookup error. No Call is kept, so the request cannot be cancelled from here.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

class OrderChaptersCallback implements UserIdCallback2 {

    final BookRemoteModel owner;
    final String bookId;
    final String startChapterId;
    final int count;
    final int type;
    final ActionCallback callback;

    OrderChaptersCallback(BookRemoteModel owner, String bookId, String startChapterId, int count,
            int type, ActionCallback callback) {
        this.owner = owner;
        this.bookId = bookId;
        this.startChapterId = startChapterId;
        this.count = count;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void execute(String userId) {
        RequestManager.getInstance().enqueue(
                RequestBuilder.create().post().setUrl(UrlConfig.getBookOrderUrl())
                        .addParam("bookId", bookId)
                        .addParam("startChapterId", startChapterId)
                        .addParam("count", count).addParam("type", type)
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
