/*
 * Handles the answer to a request for a book's site catalog info, which carries the catalog page
 * URL, a site id and optional rule text. Valid info saves the site's rule and records the chosen
 * site as the book's source. It then either serves a cached catalog to the view or asks the
 * presenter to fetch the page through requestChapterPage with a fresh retry count. Bad info and
 * exhausted retries become errors, shown to the view when no site id was requested and sent to
 * notifyLoadError otherwise.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SiteCatalogInfo;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.util.List;

class SiteCatalogCallback extends ActionCallback<SiteCatalogInfo> {

    final BookCatalogPresenter presenter;
    final String siteId;
    final Book book;
    final MultiCallHandler handler;
    /**
     * Number of attempts already made; onFailure retries through CatalogRetryTask while this is
     * below 3.
     */
    final int retryCount;
    final String cacheKey;

    SiteCatalogCallback(BookCatalogPresenter presenter, String siteId, Book book, MultiCallHandler handler, int retryCount, String cacheKey) {
        this.presenter = presenter;
        this.siteId = siteId;
        this.book = book;
        this.handler = handler;
        this.retryCount = retryCount;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(SiteCatalogInfo object) {
        SiteCatalogInfo catalogInfo = (SiteCatalogInfo) object;
        loadCatalog(catalogInfo);
    }

    public void loadCatalog(SiteCatalogInfo catalogInfo) {
        // Info without a URL leaves no page to request, so it is handled like a server error.
        if (catalogInfo == null || StringUtils.isBlank(catalogInfo.url)) {
            IflyException ex = new IflyException("-9999", "服务器返回数据出错");
            if (StringUtils.isBlank(siteId)) {
                if (presenter.view != null) {
                    presenter.view.onError(ex);
                    presenter.view.onFinish();
                }
            } else {
                presenter.notifyLoadError(book, siteId, ex);
            }
            return;
        }

        // When the requested site id is blank, the server's site id becomes the book source and
        // the cache key.
        String formatSiteId = siteId;
        if (StringUtils.isBlank(siteId)) {
            formatSiteId = String.valueOf(catalogInfo.siteId);
        }
        //保存规则
        if (StringUtils.isNotBlank(catalogInfo.ruleInfo) && catalogInfo.siteId != null) {
            SiteRuleStore.saveSiteRule(catalogInfo.siteId, catalogInfo.ruleInfo);
        }
        BookSourceStore.setBookSource(book, formatSiteId);

        List<TextChapterInfo> catalogInCache = ChapterCatalogManager.getFromCache(book.getBookId(), formatSiteId);
        if (ListUtils.isEmpty(catalogInCache)) {
            // The page request always uses the server's site id, even when a site was requested,
            // and starts its own retries at 0.
            presenter.requestChapterPage(handler, book, String.valueOf(catalogInfo.siteId), catalogInfo.url, 0);
        } else {
            if (presenter.view != null) {
                presenter.view.onSuccess(catalogInCache, formatSiteId);
                presenter.view.onFinish();
            }
        }
    }

    @Override
    public void onFailure(IflyException e) {
        // Example: retryCount 2 schedules a call with 3 after 100 ms, and a failure of that call
        // reports the error.
        if (retryCount < 3) {
            CatalogRetryTask retryRunnable = new CatalogRetryTask(this);
            Dispatch.getInstance().postDelayedByUIThread(retryRunnable, 100L);
        } else {
            if (presenter.view != null) {
                if (StringUtils.isBlank(siteId)) {
                    if (presenter.view != null) {
                        presenter.view.onError(e);
                        presenter.view.onFinish();
                    }
                } else {
                    presenter.notifyLoadError(book, siteId, e);
                }
            }
        }
    }

}
