/*
 * Loads a book's chapter catalog for one source site. It answers from ChapterCatalogManager's
 * cache when that holds entries; otherwise it requests the site catalog URL with the book id and,
 * when known, the site id, and SiteCatalogCallback takes the response. requestChapterPage,
 * notifyLoadError and saveChapters work on the same book, site and handler values: they fetch a
 * catalog file, fall back to stored data and store a result. fillChapterInfo turns a plain list
 * into numbered, linked chapters.
 */
package com.alnedex.hmreader.app.book.presenter;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.handler.NetworkHandler;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.callback.TextChapterInfoCallback;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.util.AppConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogPresenter {

    /**
     * May be null; loading still runs, but nothing is reported.
     */
    TextChapterInfoCallback view;

    public BookCatalogPresenter(TextChapterInfoCallback callback) {
        this.view = callback;
    }

    public TextChapterInfoCallback getView() {
        return view;
    }

    public CallHandler loadChapters(Book book) {
        return loadChaptersFromSite(book, null);
    }

    public CallHandler loadChaptersFromSite(Book book, String siteId) {
        return fetchChapters(book, siteId, 0);
    }

    /**
     * An explicit site wins over the book's stored source. With neither, the cache is skipped and
     * the request carries no siteId.
     */
    CallHandler fetchChapters(Book book, String site, int retryCount) {
        String actualSite;
        if (StringUtils.isNotBlank(site)) {
            actualSite = site;
        } else {
            actualSite = BookSourceStore.getBookSourceOf(book);
        }
        MultiCallHandler handler = new MultiCallHandler();
        if (view != null) {
            // onStart fires before the cache check, so a cache hit still gives onStart, onSuccess
            // and onFinish in that order.
            view.onStart();
        }

        List<TextChapterInfo> localChapterList;
        if (StringUtils.isNotBlank(actualSite)) {
            localChapterList = ChapterCatalogManager.getFromCache(book.getBookId(), actualSite);
            if (ListUtils.isNotEmpty(localChapterList)) {
                if (view != null) {
                    view.onSuccess(localChapterList, actualSite);
                    view.onFinish();
                }
                // A cache hit returns null instead of a handler, so callers must accept a null
                // result.
                return null;
            }
        }

        RequestBuilder builder = RequestBuilder.create().get().setUrl(UrlConfig.getSiteCatalogUrl()).addParam("bookId", book.getBookId());
        if (StringUtils.isNotBlank(actualSite)) {
            builder.addParam("siteId", actualSite);
        }

        okhttp3.Call call = RequestManager.getInstance().enqueue(
                builder.setCallback(new SiteCatalogCallback(this, actualSite, book, handler, retryCount, site)));
        NetworkHandler networkHandler = new NetworkHandler(call);
        handler.addCallHandler(networkHandler);
        // The handler holds the catalog request plus any calls that requestChapterPage later adds
        // to it.
        return handler;
    }

    /**
     * Fetches the catalog file at catalogAddress through AppConfigHelper.resolveFastdfsUrl with
     * HTTP caching off. The call is added to the handler that fetchChapters returned, next to the
     * first request.
     */
    final void requestChapterPage(MultiCallHandler handler, Book book, String site, String catalogAddress, int retryCount) {
        String url = AppConfigHelper.resolveFastdfsUrl(catalogAddress);
        okhttp3.CacheControl cacheControl = new okhttp3.CacheControl.Builder().noCache().noCache().build();
        okhttp3.Call call = RequestManager.getInstance().getOkHttpClient().newCall(
                new okhttp3.Request.Builder().url(url).addHeader("custom-encode", "gzip").get().cacheControl(cacheControl).build());
        call.enqueue(new CatalogRequestCallback(this, book, site, retryCount, handler, catalogAddress));
        CallHandler callHandler = new NetworkHandler(call);
        handler.addCallHandler(callHandler);
    }

    /**
     * Numbers chapters from 1 in list order and links neighbours by those numbers as strings, with
     * -1 for none. Three chapters get pre/next -1/2, 1/3 and 2/-1; a single chapter gets -1/-1.
     */
    public static void fillChapterInfo(List<TextChapterInfo> chapterInfoList, Book book, String siteId) {
        int count = ListUtils.size(chapterInfoList);
        for (int i = 0; i < count; i++) {
            TextChapterInfo info = chapterInfoList.get(i);
            if (info.getName() != null) {
                info.setName(info.getName().trim());
            }
            info.setBookId(book.getBookId());
            info.setSiteId(siteId);
            info.setChapterIndex(String.valueOf(i + 1));
            if (i == 0) {
                info.setPreChapterId(String.valueOf(-1));
                info.setNextChapterId(String.valueOf(count == 1 ? -1 : i + 2));
            } else if (i == count - 1) {
                info.setPreChapterId(String.valueOf(i));
                info.setNextChapterId(String.valueOf(-1));
            } else {
                info.setPreChapterId(String.valueOf(i));
                info.setNextChapterId(String.valueOf(i + 2));
            }
        }
    }

    /**
     * The same empty list goes to LoadCachedCatalogTask, which runs in the background, and to
     * CatalogSaveCompleteListener, which runs afterwards with the original exception.
     */
    void notifyLoadError(Book book, String siteId, IflyException exception) {
        List<TextChapterInfo> localChapterList = new ArrayList<>();
        CommonExecutor.OnExecuteCompleteListener listener = new CatalogSaveCompleteListener(this, localChapterList, exception, book, siteId);
        CommonExecutor.execute(listener, new LoadCachedCatalogTask(this, siteId, book, localChapterList));
    }

    /**
     * Skips an empty list or a blank site. Otherwise the memory cache is updated at once, so the
     * next fetchChapters for this site is answered from it, and SaveCatalogTask saves in the
     * background.
     */
    void saveChapters(Book book, String siteId, List<TextChapterInfo> chapterInfoList) {
        if (ListUtils.isEmpty(chapterInfoList) || StringUtils.isBlank(siteId)) {
            return;
        }
        ChapterCatalogManager.putInCache(book.getBookId(), siteId, chapterInfoList);
        CommonExecutor.execute(new SaveCatalogTask(this, book, siteId, chapterInfoList));
    }
}
