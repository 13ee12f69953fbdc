/*
 * Handles the OkHttp response for one chapter-catalog page request made by BookCatalogPresenter. A
 * 2xx response is handed to CatalogResponseParser on the common executor, and any other code is
 * turned into a failure. A failure first uses a cached catalog for the book and site if one
 * exists, then retries with the next retry count, and finally reports an error. That error goes to
 * the view on the UI thread when no site id was given, and through the presenter's notifyLoadError
 * otherwise.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;

import java.io.IOException;
import java.util.List;

class CatalogRequestCallback implements okhttp3.Callback {

    final BookCatalogPresenter presenter;
    final Book book;
    final String siteId;
    /**
     * Number of attempts already made for this page; the retry task passes retryCount + 1 back
     * into requestChapterPage.
     */
    final int retryCount;
    final MultiCallHandler handler;
    final String cacheKey;

    CatalogRequestCallback(BookCatalogPresenter presenter, Book book, String siteId, int retryCount, MultiCallHandler handler, String cacheKey) {
        this.presenter = presenter;
        this.book = book;
        this.siteId = siteId;
        this.retryCount = retryCount;
        this.handler = handler;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A failure whose message is exactly "Canceled" is ignored, so a cancelled call reports
        // nothing. A null exception still goes through the fallback chain.
        if (e == null || !"Canceled".equals(e.getMessage())) {
            List<TextChapterInfo> catalogInCache = ChapterCatalogManager.getFromCache(book.getBookId(), siteId);
            if (ListUtils.isNotEmpty(catalogInCache)) {
                Dispatch.getInstance().postByUIThread(
                        new PostCachedCatalogTask(this, catalogInCache));
            } else {
                // Example: counts 0, 1 and 2 each schedule another request after 100 ms, and at 3
                // the error is reported.
                if (retryCount < 3) {
                    CatalogRequestRetryTask retry = new CatalogRequestRetryTask(this);
                    Dispatch.getInstance().postDelayedByUIThread(retry, 100L);
                } else {
                    IflyException ex = new IflyException("-9998", "请求出错,请稍后重试");
                    ex.setException(e);
                    if (StringUtils.isBlank(siteId)) {
                        Dispatch.getInstance().postByUIThread(
                                new PostCatalogErrorTask(this, ex));
                    } else {
                        presenter.notifyLoadError(book, siteId, ex);
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        int responseCode = response.code();
        if (responseCode < 200 || responseCode >= 300) {
            // Closed here because no parser will read this response's body.
            response.close();
            onFailure(call, new IOException("服务器返回了: " + responseCode));
            return;
        }
        CatalogResponseParser parser = new CatalogResponseParser(this, response, call);
        CommonExecutor.execute(parser);
    }

}
