/*
 * Starts a site-update fetch on a CommonExecutor thread and returns an AsyncNetworkHandler at
 * once. FetchSitesUpdateTask fills that handler with the OkHttp Call once the request is queued,
 * and it also turns the SiteVersionKey list into a query parameter.
 */
package com.alnedex.hmreader.app.book.model;

import com.google.gson.Gson;
import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.alnedex.hmreader.app.bean.BookSitesUpdateData;

import java.util.List;

public class BookSitesUpdateModel {

    private static Gson gson = new Gson();

    /**
     * The returned handler has no Call until the background task has queued the request.
     */
    public CallHandler fetchSitesUpdate(List<SiteVersionKey> siteVersions,
            ActionCallback<BookSitesUpdateData> callback) {
        AsyncNetworkHandler handler = new AsyncNetworkHandler();
        CommonExecutor.execute(new FetchSitesUpdateTask(this,siteVersions, callback, handler));
        return handler;
    }

    /**
     * Pair of ids that FetchSitesUpdateTask writes as "primary-secondary".
     */
    public static class SiteVersionKey {

        public Long primaryId;
        public Long secondaryId;

        public SiteVersionKey(Long primaryId, Long secondaryId) {
            this.primaryId = primaryId;
            this.secondaryId = secondaryId;
        }
    }
}
