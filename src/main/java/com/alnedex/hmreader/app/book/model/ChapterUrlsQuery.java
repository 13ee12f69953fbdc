/*
 * Requests one page of a book's chapter download URLs once a user id is known. UserIdResolver
 * drives it: when the id resolves it calls execute, which queues a zipped GET whose "chapterUrls"
 * node goes to the caller's callback. When the id cannot be resolved, the error goes straight to
 * that same callback.
 */
package com.alnedex.hmreader.app.book.model;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.net.RequestManager;
import com.alnedex.hmreader.app.mine.presenter.UserIdCallback2;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.util.AppConfigHelper;

class ChapterUrlsQuery implements UserIdCallback2 {

    final TextChapterDownloadInfoLoader loader;

    final String bookId;

    final int pageNum;

    final int pageSize;

    final ActionCallback callback;

    ChapterUrlsQuery(TextChapterDownloadInfoLoader loader, String bookId, int pageNum, int pageSize, ActionCallback callback) {
        this.loader = loader;
        this.bookId = bookId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    /**
     * Called with the resolved user id. The charge switch is read from AppConfigHelper at send
     * time, not when the query is built, so a config change before execution is still sent.
     */
    @Override
    public void execute(String userId){
        RequestManager.getInstance().enqueue(RequestBuilder.create()
                .get().setZip(true).setUrl(UrlConfig.getChapterDownloadUrl())
                .addParam("userId", userId).addParam("bookId", bookId)
                .addParam("pageNum", pageNum).addParam("pageSize", pageSize)
                .addParam("cs", AppConfigHelper.getConfig().getChargeSwitch())
                .setDataNodeName("chapterUrls").setCallback(callback));
    }

    @Override
    public void onQueryUserIdFailed(IflyException e) {
        // With no callback the failure is dropped silently. Otherwise onFinish follows onFailure,
        // so the caller's end-of-request handling still runs.
        if (callback != null) {
            callback.onFailure(e);
            callback.onFinish();
        }
    }
}
