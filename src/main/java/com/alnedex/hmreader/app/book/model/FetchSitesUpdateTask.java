/*
 * Runs on a CommonExecutor thread for BookSitesUpdateModel.fetchSitesUpdate. It joins the site
 * version keys into one query parameter, queues the site-bookshelf request, and passes the Call to
 * the AsyncNetworkHandler the caller already holds. With a null or empty key list the request goes
 * without bsites.
 */
package com.alnedex.hmreader.app.book.model;

import okhttp3.Call;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.handler.AsyncNetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;

import java.util.List;

class FetchSitesUpdateTask implements Runnable {

    final BookSitesUpdateModel outer;
    final List siteVersions;
    final ActionCallback callback;
    final AsyncNetworkHandler handler;

    FetchSitesUpdateTask(BookSitesUpdateModel outer, List siteVersions, ActionCallback callback, AsyncNetworkHandler handler) {
        this.outer = outer;
        this.siteVersions = siteVersions;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        String bsites = null;
        // Writes primary-secondary pairs, each followed by a comma; keys (1,2) and (3,4) give
        // "1-2,3-4,". Null ids are written as "null".
        if (ListUtils.isNotEmpty(siteVersions)) {
            StringBuilder builder = new StringBuilder();
            for (BookSitesUpdateModel.SiteVersionKey key : (List<BookSitesUpdateModel.SiteVersionKey>) siteVersions) {
                builder.append(key.primaryId).append("-").append(key.secondaryId).append(",");
            }
            String text = builder.toString();
            // The list is non-empty here, so the text ends with a comma, and this drops it to give
            // "1-2,3-4".
            bsites = text.substring(0, text.length() - 1);
        }

        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getSiteBookshelfUrl()).setCallback(callback)
                .setDataNodeName("data");
        if (bsites != null) {
            requestBuilder.addParam("bsites", bsites);
        }
        Call call = RequestManager.getInstance().enqueue(requestBuilder);
        // The handler only gets the Call here, after enqueue has returned.
        handler.setCall(call);
    }
}
