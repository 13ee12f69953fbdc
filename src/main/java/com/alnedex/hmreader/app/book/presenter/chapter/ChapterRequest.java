/*
 * Loads one chapter's text in steps. loadChapter records the chapter and resolves a site id from
 * the preset site, the locally stored book source, or a book-detail request, then hands it to
 * CacheCheckCallback. loadChapterFromSiteId fetches the site rule unless one was preset, and
 * loadChapterFromSite passes the request to ChapterLoader. Network handlers are added to the
 * MultiCallHandler returned by loadChapter, and both later steps return early once that group is
 * cancelled. A static in-memory cache keyed by book, site and chapter ids is exposed through
 * putCachedChapter and getCachedChapter.
 */
package com.alnedex.hmreader.app.book.presenter.chapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.handler.MultiCallHandler;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.SourceSite;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.app.bean.TextChapterInfo;
import com.alnedex.hmreader.app.book.presenter.BookDetailPresenter;
import com.alnedex.hmreader.app.book.presenter.SiteRuleStore;
import com.alnedex.hmreader.app.book.presenter.ChapterLoader.ChapterLoadCallback;
import com.alnedex.hmreader.app.book.presenter.strategy.ChapterContentLoader;
import com.alnedex.hmreader.common.config.BookSourceStore;
import com.alnedex.hmreader.common.util.ChapterLruCache;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class ChapterRequest implements ChapterContentLoader {

    /**
     * Chapter from the most recent loadChapter call; each call overwrites it, so it serves only as
     * a fallback when a group's own entry is gone.
     */
    TextChapterInfo currentChapter;
    private SourceSite site;
    /**
     * Maps each request group to its chapter so overlapping requests on one instance load the
     * right chapter. Weak keys let entries drop once a group is no longer referenced, and the
     * synchronized wrapper serializes access to the map.
     */
    final Map<MultiCallHandler, TextChapterInfo> chapterByRequest =
            Collections.synchronizedMap(new WeakHashMap<MultiCallHandler, TextChapterInfo>());

    public ChapterRequest() {

    }

    public void setSite(SourceSite site) {
        this.site = site;
    }

    @Override
    public CallHandler loadChapter(Book book, TextChapterInfo textChapterInfo, String playMode, ChapterLoadCallback callback) {
        currentChapter = textChapterInfo;
        if (callback != null) {
            callback.onLoadStart();
        }
        final MultiCallHandler handlerGroup = new MultiCallHandler();
        // Registered before the site lookup, because resolveSiteId may call the continuation
        // synchronously, before this method returns.
        chapterByRequest.put(handlerGroup, textChapterInfo);
        CallHandler siteHandler = resolveSiteId(book, callback, new CacheCheckCallback(this, textChapterInfo, callback, handlerGroup));
        // siteHandler is null when the site id was found without a network request.
        handlerGroup.addCallHandler(siteHandler);
        return handlerGroup;
    }

    void loadChapterFromSiteId(MultiCallHandler handlerGroup, final Book book, final String siteId, final ChapterLoadCallback callback) {
        // A cancelled group stops the chain here, before any new request is made.
        if (handlerGroup.isCanceled()) {
            return;
        }
        // A site set through setSite bypasses the site-rule lookup, and the siteId argument is
        // then unused.
        if (site != null) {
            loadChapterFromSite(handlerGroup, book, site, callback);
        } else {
            SiteRuleStore sourceSitePresenter = new SiteRuleStore(new SiteLookupCallback(this, book, siteId, callback, handlerGroup));
            CallHandler siteHandler = sourceSitePresenter.fetchSite(siteId);
            handlerGroup.addCallHandler(siteHandler);
        }
    }

    private CallHandler resolveSiteId(Book book, ChapterLoadCallback callback, SiteIdCallback siteIdCallback) {
        // The preset site's id wins over the stored book source; for example, a preset site with
        // siteId 7 gives "7" without reading the store.
        String siteId = site == null ? null : String.valueOf(site.siteId);
        if (StringUtils.isBlank(siteId)) {
            siteId = BookSourceStore.getBookSourceOf(book);
        }
        if (StringUtils.isNotBlank(siteId)) {
            // Runs the continuation immediately, and the null return tells loadChapter that no
            // request is pending.
            siteIdCallback.onSiteIdResolved(book, siteId);
            return null;
        }
        BookDetailPresenter bookDetailPresenter = new BookDetailPresenter(new BookInfoCallback(this, callback, book, siteIdCallback));
        CallHandler bookDetailHandler = bookDetailPresenter.createCallHandler(book.getBookId());
        return bookDetailHandler;
    }

    void loadChapterFromSite(MultiCallHandler handlerGroup, Book book, SourceSite site, ChapterLoadCallback callback) {
        if (handlerGroup.isCanceled()) {
            return;
        }
        // Looked up by group so the chapter belongs to this request, even if loadChapter was
        // called again on this instance in the meantime.
        TextChapterInfo chapterInfo = chapterByRequest.get(handlerGroup);
        if (chapterInfo == null) {
            chapterInfo = this.currentChapter;
        }
        ChapterLoader chapterLoader = new ChapterLoader();
        ChapterCacheCallback cacheCallback = new ChapterCacheCallback(this, callback, handlerGroup, book, site, chapterInfo);
        CallHandler siteHandler = chapterLoader.requestChapter(book, site, chapterInfo, cacheCallback);
        handlerGroup.addCallHandler(siteHandler);
    }

    @Override
    public void attach(Context context) {

    }

    public static void putCachedChapter(String bookId, String siteId, String chapterId, TextChapter textChapter) {
        // Below API level 12 caching is skipped: put stores nothing and get always returns null.
        if (Build.VERSION.SDK_INT >= 12) {
            ChapterCache.put(bookId, siteId, chapterId, textChapter);
        }
    }

    public static TextChapter getCachedChapter(String bookId, String siteId, String chapterId) {
        if (Build.VERSION.SDK_INT >= 12) {
            return ChapterCache.get(bookId, siteId, chapterId);
        }
        return null;
    }

    /**
     * Continuation that receives the book together with its resolved site id.
     */
    interface SiteIdCallback {
        void onSiteIdResolved(Book book, String siteId);
    }

    /** In-memory chapter cache limited to 5 MB. */
    @TargetApi(12)
    private static class ChapterCache {

        private static final ChapterLruCache cache = new ChapterLruCache(5 * 1024 * 1024);

        /**
         * Joins the three ids with colons; for example, book "b1", site "3" and chapter "12" give
         * "b1:3:12", and a null id appears as "null".
         */
        private static String buildKey(String bookId, String siteId, String chapterId) {
            return bookId + ":" + siteId + ":" + chapterId;
        }

        public static void put(String bookId, String siteId, String chapterId, TextChapter textChapter) {
            String key = buildKey(bookId, siteId, chapterId);
            Log.d("devuser", "请求章节: 加入缓存");
            cache.put(key, textChapter);
        }

        public static TextChapter get(String bookId, String siteId, String chapterId) {
            String key = buildKey(bookId, siteId, chapterId);
            TextChapter textChapter = (TextChapter) cache.get(key);
            if (textChapter != null) {
                Log.d("devuser", "请求章节: 命中缓存");
            }
            return textChapter;
        }

    }

}
